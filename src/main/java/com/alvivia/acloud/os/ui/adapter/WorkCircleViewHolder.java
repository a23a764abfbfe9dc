/*
 * Holds the child views of one work-circle post row: author image, name, time and content, the
 * like and comment areas, location and delete text, the image grid or single image, and the
 * comment list.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.ui.control.MyListView;

public class WorkCircleViewHolder
{
	ImageView imgHeader;
	TextView tvName;
	TextView tvTime;
	TextView tvContent;
	ImageView imgNice;
	LinearLayout layoutComment;
	TextView tvNice;
	TextView tvLocation;
	TextView tvDel;
	FrameLayout frameGvImgs;
	ExpandGridView gvImgs;
	ImageView imgSingle;
	MyListView lvComments;
}
