package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

/**
 * Puts a loaded bitmap into the grid view tagged with url. A null bitmap, no matching view,
 * or an error leaves the placeholder.
 */
class FileGridCallback implements UrlImageCallback {
	final  FileGridAdapter owner;
	FileGridCallback(FileGridAdapter adapter) {
		super();
		this.owner = adapter;
	}
	
	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String type) {
		if (null != bitmap) {
			View viewWithTag = owner.gridView.findViewWithTag(url);
			if (null != viewWithTag && (viewWithTag instanceof ImageView)) {
				((ImageView) viewWithTag).setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onImageError(String url, String type) {
	}	

}
