/*
 * Shows a notice editor fragment and hands it the item id and the WarnModel from the launching
 * intent, along with two flags set to true. The save frame is wired to NoticeDoneClickListener.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.ui.fragment.NewNoticeFragment;

public class NewNoticActivity extends InnerParentActivity {
	private FrameLayout saveFrame;
	NewNoticeFragment noticFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.notic_content);
		noticFragment = new NewNoticeFragment();
		WarnModel m = (WarnModel) this.getIntent().getSerializableExtra(
				"_serializable");
		Bundle args = new Bundle();
		args.putBoolean("_data", true);
		args.putBoolean("_type", true);
		args.putString("_itemId", this.getIntentItemId());
		args.putSerializable("_serializable", m);
		// The arguments are set before addFragment, so they are in place when the fragment is
		// attached.
		noticFragment.setArguments(args);

		addFragment(R.id.frame_new_notic, noticFragment, true);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		saveFrame.setOnClickListener(new NoticeDoneClickListener(this));
	}

}
