/*
 * Receives the new keyboard visibility each time the measured height gap changes.
 */
package com.alvivia.acloud.os.utils;

public interface KeyboardVisibilityCallback {
	public void onKeyboardVisibilityChanged(boolean keyboardVisible);
}
