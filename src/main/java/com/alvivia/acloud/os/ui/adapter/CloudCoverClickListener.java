/*
 * Starts the cloud-cover sync for one note row: a tap wraps the tapped view in a CloudCoverTask
 * and runs it through DialogUtils.runWithProgress with sync_convering as the progress message.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class CloudCoverClickListener implements View.OnClickListener {
	final NoteListAdapter outer;
	private final Context context;

	CloudCoverClickListener(NoteListAdapter noteListAdapter,
			Context context) {
		outer = noteListAdapter;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		DialogUtils.runWithProgress(
				context,
				R.string.nullvalue,
				R.string.sync_convering,
				new CloudCoverTask(this, context, view),
				null);
	}
}
