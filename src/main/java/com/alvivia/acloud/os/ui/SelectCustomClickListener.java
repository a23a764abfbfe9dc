/*
 * Handles the confirm tap on the custom selection screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class SelectCustomClickListener implements View.OnClickListener {
	final SelectCustomActivity activity;

	SelectCustomClickListener(SelectCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Type 55 returns an empty id and name pair at once; a missing type counts as 56.
		int scope = activity.getIntent().getIntExtra("_type", 56);
		if (scope == 55) {
			Intent data = new Intent();
			data.putExtra("_data", new String[] { "", "" });
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
			return;
		}
		String selection = activity.getIntentItemId();
		// Without a _data extra the screen just closes with no result. Otherwise the selected item
		// is saved with empty extra values.
		if (TextUtils.isEmpty(activity.getIntent().getStringExtra("_data"))) {
			activity.finish();
			return;
		} else {
			activity.saveSelection(selection, "", "");
		}

	}
}
