/*
 * Per-cell image view and path, kept as the cell's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;

public class ImageGridHolder {
	ImageView imageView;
	public String imagePath;
}
