package com.alvivia.acloud.os.ui.item;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class DetailItemHolder extends ItemHolder {
	
	public TextView detailText;

	public LinearLayout detailLayout;

	public TextView scoreText;
	 
	public TextView reviewText;
	 
	public TextView dateText;

	public RatingBar detailRatingBar;

}
