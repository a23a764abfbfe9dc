/*
 * Cached thumbnail, selection mark and label views of one image-grid cell.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder
{
	final ImagePickerGridAdapter adapter;
	GridViewHolder(ImagePickerGridAdapter adapter)
	{
		this.adapter = adapter;
	}
	ImageView thumbView;
	ImageView selectedMark;
	TextView labelView;
}
