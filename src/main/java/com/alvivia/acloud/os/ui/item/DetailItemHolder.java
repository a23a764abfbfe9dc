package com.alvivia.acloud.os.ui.item;

import com.alvivia.acloud.os.ui.control.MyListView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailItemHolder extends ItemHolder {
	
	public TextView detailText;

	public LinearLayout detailLayout;

	public TextView scoreText;
	 
	public TextView reviewText;
	 
	public TextView dateText;

	public RatingBar detailRatingBar;

	/** AppListAdapter: the item's root (customer) id and its creation date. */
	public String rootId, firstDate;

	/** NoteListAdapter: the row's views, and its item id (title), parent (author), root (summary) and first date (content). */
	public ImageView icon, arrowIcon;
	public TextView titleView, sizeView, tagView, timeView, commentView, dateView, extraView, typeView, priceView;
	public RelativeLayout container;
	public RatingBar extraRating;
	public View actionLayout;
	public String title, author, summary, content;

	/** FollowAdapter also uses: the status, update-time and title texts, the comment list, and the row's type1_default (id). */
	public TextView statusView, authorView, countView;
	public MyListView fileList;
	public String id;

}
