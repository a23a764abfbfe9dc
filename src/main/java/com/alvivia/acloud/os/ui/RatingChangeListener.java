/*
 * Copies each rating change into the search screen, dropping the fraction, so 3.5 stars is stored
 * as 3.
 */
package com.alvivia.acloud.os.ui;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final SearchActivity activity;

	RatingChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		activity.ratingValue = (int) rating;
	}
}
