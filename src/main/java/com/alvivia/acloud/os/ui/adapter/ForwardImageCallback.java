/*
 * Applies async image results to ForwardAdapter rows. A non-null bitmap goes to the ImageView in
 * adapter.listView tagged with its URL. Null bitmaps and load errors are ignored, so the
 * placeholder stays.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

	class ForwardImageCallback implements UrlImageCallback{
		final ForwardAdapter adapter;
		ForwardImageCallback(ForwardAdapter adapter){
			this.adapter = adapter;
		}
		@Override
		public void onImageLoaded(String imgUrl, Bitmap bitmap, String type) {
			if (bitmap != null) {
				View view = adapter.listView.findViewWithTag(imgUrl);

				// for preventing imageView is released
				if (view != null && view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
				}
			}
		}
		@Override
		public void onImageError(String imgUrl, String type) {
			
		}
		
	}
