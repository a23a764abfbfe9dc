/*
 * Main screen for labels, showing note tags or customer tags depending on the "_type" extra. A
 * TagListFragment receives the same type and does the listing. Refresh and add frames trigger
 * listeners, and a first load runs asynchronously. Activity results are passed straight to the
 * fragment.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.TagListFragment;
import com.alvivia.acloud.os.utils.DialogUtils;

// 标签主界面
public class LabelActivity extends InnerParentActivity {

	private FrameLayout refreshFrame;
	FrameLayout addFrame;
	TagListFragment tagFragment;

	private void initViews() {
		refreshFrame = (FrameLayout) findViewById(R.id.frame_refresh);
		addFrame = (FrameLayout) findViewById(R.id.frame_add);
		TextView labelText = (TextView) findViewById(R.id.tv_tag);
		Intent intent = this.getIntent();
		String type = intent.getStringExtra("_type");

		// "B1" selects note tags; any other value, including a missing extra, selects customer
		// tags.
		if ("B1".equals(type)) {
			labelText.setText(R.string.notetag);

		}
		else {

			labelText.setText(R.string.customtag);
		}

		Bundle bundle = new Bundle();
		// The fragment gets the same "_type", so its list matches the heading.
		bundle.putString("_type", type);

		tagFragment = new TagListFragment();
		tagFragment.setArguments(bundle);
		this.showFragment(R.id.frame_tag, tagFragment, true);

	}

	private void bindListeners() {

		refreshFrame.setOnClickListener(new LabelSearchClickListener(this));
		addFrame.setOnClickListener(new LabelAddClickListener(this));

	}

	// 尝试加载标签
	private void loadData() {

		// A null error callback means no handler of this screen runs if the first load fails.
		DialogUtils.runAsync(new LabelFirstLoader(this), new LabelEmptyCallback(this), null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the fragment, and the superclass handler is not called.
		this.tagFragment.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.label);
		initViews();
		bindListeners();
		loadData();

	}
}
