/*
 * Hosts a WaitFragment in the wait_frame layout and forwards activity results to whichever
 * fragment instance is attached at that moment.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.WaitFragment;

public class WaitActivity extends InnerParentActivity {

	WaitFragment waitFragment;

	private void attachFragment() {
		// Every call creates a new fragment and replaces the stored reference, so results always
		// go to the latest instance.
		waitFragment = new WaitFragment();
		showFragment(R.id.frame_wait, waitFragment, true);
	}

	@Override
	public void run() {
		attachFragment();
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// The null check covers results that arrive before any fragment has been attached.
		if (waitFragment != null) {
			waitFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_frame);
		attachFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (waitFragment != null) {
			waitFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
