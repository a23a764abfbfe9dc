/*
 * Applies finished header and attachment loads to FollowAdapter rows. Each result goes to the
 * first view in adapter.listView whose tag equals the image URL; if no such view exists, nothing
 * happens. A null bitmap or a load error sets the default for the type key: the annex image for
 * .attachment and the head image for anything else.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;

	  class FollowImageCallback implements UrlImageCallback{

		final FollowAdapter adapter;
		FollowImageCallback(FollowAdapter adapter){
			this.adapter = adapter;
		}
		
		@Override
		public void onImageLoaded(String imgUrl, Bitmap bmp,String type) {
			
			 ImageView imageView;
			 View view = adapter.listView.findViewWithTag(imgUrl);
			 if(view != null){
				 imageView = (ImageView)view;
			 }else{
				 return;
			 }
			 if(bmp==null){
				 if(".attachment".equals(type)){
					 imageView.setImageResource(R.drawable.default_annex_image);
				 }else{
				     imageView.setImageResource(R.drawable.default_head_image);
				 }
			 }else{
				 
					 imageView.setImageBitmap(bmp);
				 
			 }
		}

		@Override
		public void onImageError(String imgUrl, String type) {
			 ImageView imageView;
			 View view = adapter.listView.findViewWithTag(imgUrl);
			 if(view != null){
				 imageView = (ImageView)view;
			 }else{
				 return;
			 }
			 if(".attachment".equals(type)){
				 imageView.setImageResource(R.drawable.default_annex_image);
			 }else{
			     imageView.setImageResource(R.drawable.default_head_image);
			 }
			
		}
		
	}
