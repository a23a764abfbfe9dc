/*
 * Completes SignAdapter's asynchronous thumbnail loads by looking up the view tagged with the
 * image URL, so only rows still bound to that path are updated. A loaded bitmap is scaled to a
 * titleHeight square; a null bitmap or a load error restores the default attachment image.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class SignImageCallback implements UrlImageCallback {
	final SignAdapter adapter;
	
	SignImageCallback(SignAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String imageUrl, Bitmap imageBitmap, String folder) {
		View view = adapter.listView.findViewWithTag(imageUrl);
		if (view != null) {
			// Only attachment views carry string path tags in this list, so the cast expects an
			// ImageView.
			ImageView headerImage = (ImageView) view;
			if (imageBitmap == null) {
				headerImage.setImageResource(R.drawable.default_annex_image);
			} else {
				imageBitmap = ImageUtils.scaleBitmap(imageBitmap, adapter.titleHeight, adapter.titleHeight);
				headerImage.setImageBitmap(imageBitmap);
			}
		}
	}

	@Override
	public void onImageError(String imageUrl, String folder) {
		View view = adapter.listView.findViewWithTag(imageUrl);
		if (view != null) {
			ImageView headerImage = (ImageView) view;
			headerImage.setImageResource(R.drawable.default_annex_image);
		}
	}
}
