package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Reloads the directories from the server (the list shows its own refresh state).
 */
class DirectoryRefreshListener implements View.OnClickListener {
	final DirectoryActivity activity;

	DirectoryRefreshListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bookFragment.loadDirs(true);
	}
}
