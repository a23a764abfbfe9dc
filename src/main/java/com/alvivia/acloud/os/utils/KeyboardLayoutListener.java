/*
 * On every global layout pass, compares the root view's height with the watched view's height.
 * Only when that gap changes does it set the owner's keyboardVisible flag and tell the callback.
 */
package com.alvivia.acloud.os.utils;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final KeyboardWatcher owner;
	private final View rootView;
	private final KeyboardVisibilityCallback callback;
	private int lastHeightDiff;

	KeyboardLayoutListener(KeyboardWatcher owner, View rootView,
			KeyboardVisibilityCallback callback) {
		this.owner = owner;
		this.rootView = rootView;
		this.callback = callback;
		lastHeightDiff = 0;
	}

	@Override
	public void onGlobalLayout() {
		// For example, a root of 1920 and a view of 1100 give 820, so the keyboard counts as
		// shown. Equal heights give 0 and count as hidden.
		int heightDiff = rootView.getRootView().getHeight()
				- rootView.getHeight();
		// Unchanged gaps are ignored, so repeated layouts with the keyboard up fire no extra
		// callbacks. A first pass with a gap of 0 also fires nothing, because lastHeightDiff
		// starts at 0.
		if (lastHeightDiff != heightDiff) {
			lastHeightDiff = heightDiff;
			if (heightDiff > 100) {
				// If it is bigger than 100, means keyboard pops up
				owner.keyboardVisible = true;
			} else {
				owner.keyboardVisible = false;
			}
			if (callback != null) {
				callback.onKeyboardVisibilityChanged(owner.keyboardVisible);
			}
		}
	}
}
