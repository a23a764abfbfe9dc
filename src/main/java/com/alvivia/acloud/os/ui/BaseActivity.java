package com.alvivia.acloud.os.ui;

import android.support.v4.app.FragmentManager;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Base of the settings and register screens and of the older main, calendar and message screens:
 * the inner screen base with its fragment manager under the name those screens use.
 */
public class BaseActivity extends InnerParentActivity {

	public FragmentManager getFragManager() {
		return getSupportFragmentManager();
	}

	/**
	 * Starts the calendar screens: FetchTask's {date, user id, user name} goes to the callback,
	 * a failure to the error callback.
	 */
	public void fetch(ResultCallback callback, ResultCallback errorCallback) {
		runTaskWithError(new FetchTask(this), callback, errorCallback);
	}
}
