/*
 * Runs a PhoneCoverTask for a conflict row under a progress dialog showing sync_loading. It passes
 * along the tapped button, whose tag holds the note's item_id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class PhoneCoverClickListener implements View.OnClickListener {
	final NoteListAdapter adapter;
	private final Context context;

	PhoneCoverClickListener(NoteListAdapter adapter, Context context) {
		this.adapter = adapter;
		this.context = context;
	}

	public void onClick(View view) {
		DialogUtils.runWithProgress(context, R.string.nullvalue,
				R.string.sync_loading, new PhoneCoverTask(this, context, view),
				null);
	}
}
