package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Delivers asynchronously loaded head images into the adapter's list by finding the view tagged
 * with the image URL.
 */
class MemberImageCallback implements com.alvivia.acloud.os.utils.UrlImageCallback {
	
	final MemberListAdapter adapter;

	MemberImageCallback(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onImageLoaded(String url, Bitmap bitmap, String type) {
		if (bitmap != null) {
			// Rows are recycled, so the URL tag is matched at delivery time; if no view still
			// carries this URL, the bitmap is dropped.
			View view = adapter.listView.findViewWithTag(url);
			if (view != null && (view instanceof ImageView)) {
				ImageView iView = (ImageView) view;
				iView.setImageBitmap(bitmap);
			}
		}
	}

	public void onImageError(String url, String message) {
	}
}
