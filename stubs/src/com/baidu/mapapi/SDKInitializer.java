// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): no map engine or key check
// is started; it keeps the application context, which BitmapDescriptorFactory decodes resources
// with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		Context app = context.getApplicationContext();
		appContext = app == null ? context : app;
	}

	/** The context given to initialize, or null before it. */
	public static Context getContext() {
		return appContext;
	}
}
