// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): the picture of a
// marker, a drawable resource decoded once when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
	private final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	/** Null when it can't be decoded (no context from SDKInitializer, or not a bitmap). */
	public Bitmap getBitmap() {
		if (bitmap == null && resId != 0) {
			Context context = SDKInitializer.getContext();
			if (context != null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			}
		}
		return bitmap;
	}

	public void recycle() {
		if (bitmap != null && resId != 0) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
