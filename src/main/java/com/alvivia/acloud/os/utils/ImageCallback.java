/*
 * Reports an image outcome: a height and view on success, or an error string on failure.
 */
package com.alvivia.acloud.os.utils;

import android.widget.ImageView;

public interface ImageCallback {
	public void onImageReady(int height, ImageView imageView);
	
	public void onImageFailed(String error);
}
