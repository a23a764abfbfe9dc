/*
 * Delivers an async image to the account list's view that is still tagged with the image URL,
 * passing the bitmap through ImageUtils.makeRoundHead first.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

	class AccountHeaderImageCallback implements UrlImageCallback{

		final AccountAdapter owner;
		
		AccountHeaderImageCallback(AccountAdapter owner){
			this.owner = owner;
		}
		
		@Override
		public void onImageLoaded(String url, Bitmap bmp,String type) {
			 ImageView imageView;
			 // A recycled row now tagged with another URL is not found. No match, a view that is
			 // not an ImageView, or a null bitmap leaves the view as it was.
			 View view = owner.listView.findViewWithTag(url);
			 if(view != null && view instanceof ImageView ){
				 if(bmp != null){
					 imageView = (ImageView)view;
					 Bitmap roundHead = ImageUtils.makeRoundHead(owner.context, bmp);
					 imageView.setImageBitmap(roundHead);
				 }
			 }
		}

		/**
		 * A failed load is ignored, so the view keeps its current image.
		 */
		@Override
		public void onImageError(String imgUrl, String type) {
			
		}
		
	}
