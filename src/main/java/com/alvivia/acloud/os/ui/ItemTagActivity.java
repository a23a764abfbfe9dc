/*
 * Hosts a header fragment over a tag list fragment, with both chosen by the "_type" extra. "B1"
 * gives the note-tag title, "B2" the custom-tag title, and any other value, including a missing
 * one, the member-tag title. The same type is passed to TagListFragment in its arguments. Of the
 * header callbacks, onRefresh restarts the list with no condition and onClose finishes the
 * activity; the rest do nothing.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.model.QueryBean;
import com.alvivia.acloud.os.ui.callback.HeaderCallback;
import com.alvivia.acloud.os.ui.fragment.HeaderFragment;
import com.alvivia.acloud.os.ui.fragment.TagListFragment;

/**
 * 标签 页面
 */
public class ItemTagActivity extends BaseActivity implements
		HeaderCallback {
	private TagListFragment tagFragment;

	/**
	 * 初始化页面
	 */
	private void initFragments() {
		Intent intent = getIntent();

		
		HeaderFragment topFragment = new HeaderFragment();
		topFragment.configureButtons(0, 1, 0, 0, 0, 1, 0);
		String type = intent.getStringExtra("_type");

		if ("B1".equals(type)) {
			topFragment.setTitleResId(R.string.notetag);
		} else if ("B2".equals(type)) {
			topFragment.setTitleResId(R.string.customtag);
		} else {
			topFragment.setTitleResId(R.string.membertag);
		}
		replaceFragment(R.id.frame_notes_top, topFragment, true);

		Bundle args = new Bundle();
		args.putString("_type", type);
		
		tagFragment = new TagListFragment();
		tagFragment.setArguments(args);
		// tagFragment is kept in a field because onRefresh needs it, so initFragments must run
		// before any header callback fires.
		replaceFragment(R.id.frame_notes, tagFragment, true);
	}

	@Override
	public void onRefresh(View v) {
		tagFragment.startRefresh(v);
		// The cast selects the QueryBean overload of applyCondition; a null condition reloads the
		// list without any filter.
		tagFragment.applyCondition((QueryBean) null);
	}

	@Override
	public void onMoreClick(View v) {
		
	}

	@Override
	public void onAddClick(View v) {
		
	}

	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onSearch(String query) {
		
	}

	public void onDropdown(View v) {
		
	}

	@Override
	public void onReload() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes);
		initFragments();
	}
}
