package com.alvivia.acloud.widget.photo;

import android.view.View;

/**
 * Hears a single tap on a ZoomImageAttacher's view.
 */
public interface OnImageTapListener {

	/**
	 * x and y are where the tap hit the picture as shown, as parts of its width and height (0 to
	 * 1 on the picture, below 0 or above 1 beside it).
	 */
	public void onImageTap(View view, float x, float y);
}
