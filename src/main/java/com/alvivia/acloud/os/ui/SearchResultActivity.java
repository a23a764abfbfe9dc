/*
 * Shows search results by choosing a list fragment from the "_type" extra and passing it the
 * Condition received in "_serializable".
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.CustomListFragment;
import com.alvivia.acloud.os.ui.fragment.NoteListFragment;
import com.alvivia.acloud.os.ui.fragment.NoteListFragment2;
import com.alvivia.acloud.os.ui.fragment.SpinnerFragment;

/**
 * 搜索结果页面
 * 
 * 
 */
public class SearchResultActivity extends InnerParentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		
		final String type = getIntent().getStringExtra("_type");
		Bundle data = new Bundle();
		SpinnerFragment fragment = null;
		// "B22" uses CustomListFragment, "B52" uses NoteListFragment with "_show" set, and any
		// other type, including null, uses NoteListFragment2.
		if ("B22".equals(type)) {
			//自定义目录
			fragment = new CustomListFragment();
		} else if ("B52".equals(type)){
			//笔记
			fragment = new NoteListFragment();
			data.putBoolean("_show", true);
		}  else {
			fragment = new NoteListFragment2();
		}
		data.putSerializable("_serializable", getIntent().getSerializableExtra("_serializable"));
		fragment.setArguments(data);

		showFragment(R.id.frame_list, fragment, true);
	}
}
