package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.ui.control.MyListView;

/**
 * Per-row view cache. The fields are package-private, so adapter classes in this package fill and
 * read them directly.
 */
public class WorkCircleViewHolder
{
	ImageView headIcon;
	TextView nameView;
	TextView timeView;
	TextView contentView;
	ImageView moreIcon;
	LinearLayout commentLayout;
	TextView countView;
	TextView replyView;
	TextView moreView;
	FrameLayout attachmentLayout;
	ExpandGridView attachmentGrid;
	ImageView attachmentIcon;
	MyListView commentList;
}
