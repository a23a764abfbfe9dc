/*
 * Image callback for the link man card thumbnail. A failed load does nothing, and a ready image is
 * removed from the edit fragment's card layout.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.ImageCallback;

class AttachmentImageCallback implements ImageCallback{
	final LinkManEditFragment linkmanFragment;

	AttachmentImageCallback(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onImageFailed(String imagePath) {
	}

	@Override
	public void onImageReady(int position, ImageView imageView) {
	linkmanFragment.cardLayout.removeView(imageView);
	
	}
}
