/*
 * Delivers an asynchronously loaded avatar to the comment row whose holder this callback was
 * created with. A null bitmap leaves the avatar unchanged, and load errors are ignored.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class CommentImageCallback implements UrlImageCallback {
	
	final BlogCommentAdapter adapter;
	private final CommentViewHolder holder;
	
	CommentImageCallback(BlogCommentAdapter adapter, CommentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String type) {
		if(bitmap != null) {
			holder.avatar.setImageBitmap(ImageUtils.identityBitmap(bitmap));
		}
	}

	@Override
	public void onImageError(String url, String type) {
		
	}

}
