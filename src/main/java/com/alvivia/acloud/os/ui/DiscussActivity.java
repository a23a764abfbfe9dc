/*
 * Lets the user write discussion text in contentEdit and posts it through PostDiscussTask behind a
 * saving progress dialog, finishing in DiscussFinishCallback; the frame_save view is wired to
 * DiscussBackClickListener.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;

public class DiscussActivity extends InnerParentActivity {

	EditText contentEdit;

	final void save() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new PostDiscussTask(this),
				new DiscussFinishCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss);
		this.contentEdit = (EditText) this.findViewById(R.id.edit_discuss);
		FrameLayout backLayout = (FrameLayout) this
				.findViewById(R.id.frame_save);
		backLayout.setOnClickListener(new DiscussBackClickListener(
				this));
	}

}
