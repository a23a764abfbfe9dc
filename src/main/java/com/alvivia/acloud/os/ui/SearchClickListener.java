/*
 * Click handler that opens SearchActivity with _type set to the string "B22", unlike the int _type
 * extras that other listeners here put.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements android.view.View.OnClickListener {

	final CustomListActivity activity;

	SearchClickListener(CustomListActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.putExtra("_type", "B22");
		it.setClass(activity, SearchActivity.class);
		activity.startActivity(it);
	}

}
