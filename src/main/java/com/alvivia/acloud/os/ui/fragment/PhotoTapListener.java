/*
 * A single tap on the zoomable image finishes the host activity, which closes the viewer.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.widget.photo.OnImageTapListener;

class PhotoTapListener implements OnImageTapListener {
	PhotoTapListener(PhotoItemFragment fragment) {
		this.fragment = fragment;
	}

	final PhotoItemFragment fragment;

	@Override
	public void onImageTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
