/*
 * Copies each rating bar change into PropertyFragment.rating, from which getRatingLevel derives
 * the level, and clears the fragment's initializing flag.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.RatingBar;

class RatingListener implements RatingBar.OnRatingBarChangeListener {
	final PropertyFragment fragment;

	RatingListener(PropertyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		fragment.rating = rating;
		if(fragment.initializing) {
			fragment.initializing = false;
		}
	}
}
