/*
 * Applies async head images to FriendAdapter rows. A non-null bitmap is set on the ImageView in
 * adapter.listView whose tag equals the URL. Null bitmaps and errors are ignored, so the default
 * head stays.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

	 class FriendImageCallback implements UrlImageCallback{

		final FriendAdapter adapter;
		FriendImageCallback(FriendAdapter adapter){
			this.adapter = adapter;
		}
		
		@Override
		public void onImageLoaded(String imgUrl, Bitmap bitmap,String type) {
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
