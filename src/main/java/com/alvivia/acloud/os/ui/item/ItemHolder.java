/*
 * Base row holder with only public fields: identifying strings and references to a list row's
 * child views, with no behaviour of its own. DetailItemHolder extends it with more views and
 * strings.
 */
package com.alvivia.acloud.os.ui.item;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.ui.control.MyListView;

public class ItemHolder {
	
	/**
	 * Each field stays null until whatever fills the holder assigns it.
	 */
	public String itemId;
	public String itemName;
	public String itemType;
	public String parentId;

	public ImageView iconImage;
	public TextView titleText;
	public TextView contentText;
	public TextView timeText;
	public TextView authorText;
	public TextView statusText;
	public ImageView flagImage;
	public RelativeLayout itemLayout;
	public TextView commentText;
	public TextView countText;
	public TextView typeText;
	public TextView directoryText;
	public MyListView subListView;
	public RatingBar ratingBar;

	public String itemTag;

}
