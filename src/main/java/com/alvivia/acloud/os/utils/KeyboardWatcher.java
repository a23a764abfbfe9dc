/*
 * Holds the keyboard flag that KeyboardLayoutListener writes. Each call to watchKeyboard attaches
 * another such listener to rootView's tree observer.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.view.View;

public class KeyboardWatcher {
	
	public boolean keyboardVisible;
	
    public void watchKeyboard(Context context, View rootView
	  ,KeyboardVisibilityCallback callback) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
          new KeyboardLayoutListener(this, rootView, callback));
    }
}
