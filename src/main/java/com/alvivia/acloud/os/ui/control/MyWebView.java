package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The page of DetailActivity's note body, shown as a list header; it only uses what WebView offers.
 */
public class MyWebView extends WebView {
	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
