/*
 * Puts a downloaded avatar onto the matching row of the adapter's list. UserHeaderAdapter tags
 * each name TextView with its photo URL, so findViewWithTag reaches only a row that still shows
 * that URL; if the row has scrolled away or been rebound, nothing happens. The bitmap is scaled to
 * a headerSize square before use, and errors are ignored.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class HeaderImageCallback implements UrlImageCallback {
	
	final UserHeaderAdapter adapter;
	
	HeaderImageCallback(UserHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String imagePath, Bitmap bitmap, String type) {
		if(bitmap != null) {
			View view = adapter.listView.findViewWithTag(imagePath);
			if(view instanceof TextView) {
				TextView textView = (TextView)view;
				bitmap = ImageUtils.scaleBitmap(bitmap, adapter.headerSize, adapter.headerSize);
				Drawable drawable = ImageUtils.toDrawable(adapter.resources, bitmap);
				UiUtils.setCompoundDrawable(adapter.resources, textView, drawable, 0);
			}
		}
	}

	@Override
	public void onImageError(String imagePath, String type) {
		
	}

}
