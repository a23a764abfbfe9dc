package com.alvivia.acloud.os.ui.item;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one customer row (layout custom_item) with the row's item and parent ids; the
 * customer adapters set it as the row's tag and the click listeners read it back.
 */
public class CustomItemHolder {

	public String itemId;
	public String parentId;

	public ImageView imageView;
	public TextView nameView;
	public TextView tagView;
	public TextView addressView;
	public RatingBar ratingBar;
	public FrameLayout discussFrame;
	public TextView discussView;
	public RelativeLayout conflictLayout;
	public TextView conflictView;
	public TextView manListView;
	public TextView cloudButton;
	public TextView phoneButton;
}
