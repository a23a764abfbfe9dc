/*
 * Starts taking a card photo. A fresh image file name becomes the fragment's cardImagePath before
 * the camera is opened, so the fragment holds the target path.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class TakePhotoClickListener implements View.OnClickListener {

	final LinkManEditFragment linkmanFragment;

	TakePhotoClickListener(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onClick(View v) {
		linkmanFragment.cardImagePath= FileUtils.createImageFileName();
		DialogUtils.takePhoto(linkmanFragment.getActivity(),linkmanFragment.cardImagePath);	
	}
}
