// Stand-in for the swipe-menu list library's menu item (com.baoyz.swipemenulistview, kept under
// its obfuscated name d): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class d {
	private final Context context;
	String title;
	Drawable background;
	/** Text size in sp; 0 keeps the default. */
	int titleSize;
	int titleColor = Color.BLACK;
	/** Width in pixels; 0 lets the title decide. */
	int width;

	public d(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** The item's background. */
	public void a(Drawable background) {
		this.background = background;
	}

	/** The item's title. */
	public void a(String title) {
		this.title = title;
	}

	/** The title's text size in sp. */
	public void a(int titleSize) {
		this.titleSize = titleSize;
	}

	/** The title's colour. */
	public void b(int titleColor) {
		this.titleColor = titleColor;
	}

	/** The item's width in pixels. */
	public void c(int width) {
		this.width = width;
	}
}
