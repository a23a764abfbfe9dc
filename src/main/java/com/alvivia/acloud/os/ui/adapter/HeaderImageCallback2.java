package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.ImageCallback2;
import com.alvivia.acloud.os.utils.ImageUtils;

	class HeaderImageCallback2 implements ImageCallback2{

		final AccountAdapter owner;
		
		HeaderImageCallback2(AccountAdapter owner){
			this.owner = owner;
		}
		
		@Override
		public void onImageLoaded(String tag2, Bitmap bmp,String modified) {
			 ImageView imageView;
			 View view = owner.listView.findViewWithTag(tag2);
			 if(view != null && view instanceof ImageView ){
				 if(bmp != null){
					 imageView = (ImageView)view;
					 Bitmap canvbmp = ImageUtils.makeRoundHead(owner.context, bmp);
					 imageView.setImageBitmap(canvbmp);
				 }
			 }
		}

		@Override
		public void onImageError(String imgUrl, String modified) {
			
		}
		
	}
