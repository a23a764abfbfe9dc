package com.alvivia.acloud.os.ui;

import android.support.v4.app.FragmentManager;

/**
 * Base of the settings and register screens and of the older main, calendar and message screens:
 * the inner screen base with its fragment manager under the name those screens use.
 */
public class BaseActivity extends InnerParentActivity {

	public FragmentManager getFragManager() {
		return getSupportFragmentManager();
	}
}
