package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one contact row (layout man_item) in ManItemAdapter, kept as the row's tag.
 * memberId is the contact's itemman_id, set on each bind.
 */
public class LinkManListItem {

	public String memberId;

	TextView name;
	TextView mobile;
	TextView tel;
	TextView day;
	TextView qq;
	TextView fax;
	TextView email;
	TextView sex;
	TextView address;
	TextView description;
	LinearLayout telLayout;
	ImageView phoneIcon;
	ImageView messageIcon;
	ImageView head;
	FrameLayout moreFrame;
	ImageView expandIcon;
	LinearLayout moreLayout;
	RelativeLayout conflictLayout;
	TextView conflictText;
	TextView converCloud;
	TextView converPhone;
	TextView converOk;
}
