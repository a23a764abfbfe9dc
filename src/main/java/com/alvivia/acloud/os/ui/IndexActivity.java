/*
 * Home screen: a pull-to-refresh list of item types, with an edit entry that opens work
 * management. Load-more is turned off. A refresh starts on create and again whenever run is
 * called. showActionDialog loads data asynchronously with result and error callbacks. Back asks to
 * confirm exit instead of closing.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TypeDetailAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;

/**
 * 首页
 */
public class IndexActivity extends InnerParentActivity {

	private TextView editText;

	CustomListView typeListView;

	TypeDetailAdapter adapter;

	private void initViews() {
		editText = (TextView) findViewById(R.id.tv_edit);
		typeListView = (CustomListView) findViewById(R.id.lv_item_type);
	}

	private void bindListeners() {
		editText.setOnClickListener(new WorkManagerOpener(this));

		// 不支持加载更多
		this.typeListView.setAdapter(null);
		this.typeListView.disableLoadMore();

		// 下拉刷新,但是不支持加载更多
		typeListView.setonRefreshListener(new IndexScrollListener(this));
		// 列表项
		typeListView.setOnItemClickListener(new IndexItemClickListener(this));
	}

	@Override
	public void run() {

		refreshList();
	}

	private void refreshList() {
		typeListView.startRefresh();
	}

	final void showActionDialog() {
		DialogUtils.runAsync(new IndexCursorLoader(this), new IndexCursorCallback(this), new IndexErrorCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_activity);
		initViews();
		bindListeners();
		// The refresh listener does the first load, so the initial fetch follows the same path as
		// a user pull.
		typeListView.startRefresh();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first BACK key-up is consumed for the exit prompt; repeats and other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.confirmExit(this);
			result = true;
		}
		else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

}
