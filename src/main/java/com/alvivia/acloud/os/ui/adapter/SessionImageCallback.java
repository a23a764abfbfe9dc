/*
 * Receives finished image loads for SessionAdapter and puts each bitmap into the list view tagged
 * with its URL, so a row that has been recycled to another URL is skipped. Header images go
 * through ImageUtils.identityBitmap first. A null bitmap or an error changes nothing.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class SessionImageCallback implements UrlImageCallback {
	final SessionAdapter adapter;
	
	SessionImageCallback(SessionAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap imageBitmap, String folder) {
		if (imageBitmap != null) {
			View view = adapter.listView.findViewWithTag(imageUrl);
			if (view instanceof ImageView) {
				ImageView headerImage = (ImageView) view;
				if (".header".equals(folder)) {
					headerImage.setImageBitmap(ImageUtils.identityBitmap(imageBitmap));
				} else {
					headerImage.setImageBitmap(imageBitmap);
				}
			}
		}
	}

	@Override
	public void onImageError(String imageUrl, String folder) {
	}
}
