/*
 * Starts BookActivity for type 0 or TagActivity for type 1 when the left list's footer is clicked,
 * passing the fragment's "_data" argument as the "_type" extra.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.BookActivity;
import com.alvivia.acloud.os.ui.TagActivity;

class FooterClickListener implements View.OnClickListener {
	final ChoiceFragment owner;
	/**
	 * The fragment's "_type" argument, captured when bindViews built the footer.
	 */
	private final int type;

	FooterClickListener(ChoiceFragment owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		String data = this.owner.getArguments().getString("_data");
		switch (this.type) {
			case 0:
				intent.putExtra("_type", data);
				intent.setClass(this.owner.getActivity(), BookActivity.class);
				break;
			case 1:
				intent.putExtra("_type", data);
				intent.setClass(this.owner.getActivity(), TagActivity.class);
		}

		this.owner.startActivity(intent);
	}
}
