/*
 * Copies each rating change into the fragment's rating field and sets its dirty flag, which
 * getRatingLevel and hasFormChanges later read.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	 final NoteAttributeFragment fragment;

	RatingChangeListener(NoteAttributeFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		fragment.rating = rating;
		fragment.dirty = true;
	}

}
