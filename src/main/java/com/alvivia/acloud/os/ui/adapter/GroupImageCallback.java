package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

/**
 * Puts a loaded bitmap into the list view tagged with url; otherwise it does nothing.
 */
class GroupImageCallback implements UrlImageCallback {
	final  GroupListAdapter owner;
	GroupImageCallback(GroupListAdapter adapter) {
		super();
		this.owner = adapter;
	}
	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String type) {
		if (null != bitmap) {
			View viewWithTag = owner.listView.findViewWithTag(url);
			if (null != viewWithTag && (viewWithTag instanceof ImageView)) {
				((ImageView) viewWithTag).setImageBitmap(bitmap);
			}
		}

	}

	@Override
	public void onImageError(String url, String type) {
	}	

}
