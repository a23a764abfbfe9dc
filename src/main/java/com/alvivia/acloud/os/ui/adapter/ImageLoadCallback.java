/*
 * Puts a finished avatar download into the list view whose tag equals the image URL.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class ImageLoadCallback implements UrlImageCallback{

	final TreeMemberAdapter adapter;
	ImageLoadCallback(TreeMemberAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(String imageUrl, Bitmap bitmap, String folder) {
		// A null bitmap, or a URL no longer tagged on any view in the list, is ignored, so a
		// recycled row keeps its current image.
		if(bitmap != null){
			View view = adapter.listView.findViewWithTag(imageUrl);
			if(view != null && view instanceof ImageView){
				ImageView imageView  = (ImageView)view;
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onImageError(String imageUrl, String folder) {
		
	}

}
