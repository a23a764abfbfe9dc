/*
 * Shows short toasts through one shared Toast, created on the first call with the application
 * context and then reused by changing its text. As a result, a new message replaces the visible
 * one instead of stacking.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	protected static Toast toast = null;
	private static String lastMessage;
	private static long lastShownTime = 0;
	private static long currentTime = 0;

	public static void showResource(Context context, int resId) {
		showMessage(context, context.getString(resId));
	}
	public static void showMessage(Context context, String message) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
			toast.show();
			lastShownTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			// A repeated message is shown again only if the clock has moved on since the time
			// recorded by the previous call. A new message is stored, set as the text and shown.
			if (message.equals(lastMessage)) {
				if (currentTime - lastShownTime > 0) {
					toast.show();
				}
			} else {

				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}

		lastShownTime = currentTime;

	}

}
