package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A home-screen tile: opens its screen, with the "_type" code that screen reads when one is given.
 */
class TileClickListener implements View.OnClickListener {
	final Activity activity;
	private final Class target;
	private final String type;

	TileClickListener(Activity activity, Class target, String type) {
		this.activity = activity;
		this.target = target;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, target);
		if (type != null) {
			intent.putExtra("_type", type);
		}
		activity.startActivity(intent);
	}
}
