/*
 * Lets the user pick where to forward something. Three shortcut rows (launch a group, my groups,
 * departments) and a "recent sessions" title sit above a list of recent sessions. A task loads the
 * sessions and a callback fills the list. When the screen started for request code 2 returns, this
 * screen closes too.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ForwardAdapter;

public class ForwardListActivity extends InnerParentActivity {
	public ListView listView;
	private View firstHeader;
	private View secondHeader;
	private View thirdHeader;
	ForwardAdapter adapter;
	/**
	 * The request code that onActivityResult compares against to decide whether to close this
	 * screen.
	 */
	int requestCode = 2;

	// 创建最近选择的View
	private View createLogItemView(LayoutInflater inflater, int resId) {
		View view = inflater.inflate(R.layout.log_item, null, false);
		TextView logView = (TextView) view.findViewById(R.id.tv_log);
		// The grey choice colour makes the title row look like a section divider rather than a
		// selectable entry.
		view.setBackgroundColor(getResources().getColor(R.color.bg_list_choice_color));
		logView.setText(resId);
		logView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		return view;
	}

	// 创建类似文本的操作View
	private View createTextItemView(LayoutInflater inflater, String name) {
		View view = inflater.inflate(R.layout.textview_item, null, false);
		TextView groupNameView = (TextView) view.findViewById(R.id.tv_name_desc);
		groupNameView.setText(name);
		return view;
	}

	// 初始化列表视图
	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_select_session);

		// 创建首部的视图
		LayoutInflater inflater = LayoutInflater.from(this);
		// The array needs at least three entries; with fewer, the index lookups below throw
		// ArrayIndexOutOfBoundsException.
		String[] headerNames = getResources().getStringArray(R.array.create_session);
		this.firstHeader = createTextItemView(inflater, headerNames[0]);
		this.secondHeader = createTextItemView(inflater, headerNames[1]);
		this.thirdHeader = createTextItemView(inflater, headerNames[2]);

		// 创建最近会话的标题
		View lastHeader = createLogItemView(inflater, R.string.last_session);

		// Headers take list positions 0 to 3 in this order, so item-click positions for session
		// rows start at 4.
		listView.addHeaderView(firstHeader);
		listView.addHeaderView(secondHeader);
		listView.addHeaderView(thirdHeader);
		listView.addHeaderView(lastHeader);
	}

	private void bindListeners() {
		// The item listener sees the positions that include the four headers, while each shortcut
		// header also has its own click listener.
		listView.setOnItemClickListener(new ForwardItemClickListener(this));
		firstHeader.setOnClickListener(new ForwardGroupLaunchClickListener(this));
		secondHeader.setOnClickListener(new ForwardMyGroupClickListener(this));
		thirdHeader.setOnClickListener(new ForwardDeptClickListener(this));
	}

	private void loadData() {
		runTask(new ForwardLoadCursorTask(this), new ForwardCursorCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 转发
		if (requestCode == this.requestCode) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_list);
		initViews();
		bindListeners();
		loadData();
	}

}
