/*
 * Returns the default display's current height in pixels by filling a fresh DisplayMetrics, the
 * same read that DeviceInfo.getScreenHeight performs.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
	public static int getScreenHeight(Context context) {
	  WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

	  DisplayMetrics outMetrics = new DisplayMetrics();
	  wm.getDefaultDisplay().getMetrics(outMetrics);
	  return outMetrics.heightPixels;
	}
}
