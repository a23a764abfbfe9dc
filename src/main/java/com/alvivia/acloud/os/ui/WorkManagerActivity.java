/*
 * Screen listing types that can be reordered by dragging. A sort button toggles drag mode, and the
 * current order is written to local storage and reported as RESULT_OK when the screen is left
 * through back or destroyed.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.ui.adapter.TypeCursorAdapter;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.HashMap;
import java.util.Map;

public class WorkManagerActivity extends InnerParentActivity implements
		View.OnClickListener {

	TypeCursorAdapter adapter;
	/**
	 * Guards saveOrder so the order is written only once, even though both back and onDestroy call
	 * it.
	 */
	private boolean sorting;
	private TextView sortButton;
	DragSortListView listView;

	private void initViews() {
		listView = (DragSortListView) findViewById(android.R.id.list);
		listView.setDragEnabled(false);
		sortButton = (TextView) findViewById(R.id.tv_sort);
		// The tag holds the mode: "0" for viewing and "1" for drag editing.
		sortButton.setTag("0");
	}

	private void bindListeners() {
		sortButton.setOnClickListener(this);
	}

	private void loadData() {
		DialogUtils.runAsync(new WorkManagerCursorLoader(this),
				new WorkManagerCursorCallback(this), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_manager);
		initViews();
		bindListeners();
		loadData();
	}

	private void saveOrder() {
		// Does nothing until both the list and the adapter exist, so leaving before the load
		// finishes saves nothing.
		if (listView != null && adapter != null && !sorting) {
			sorting = true;
			SparseArray<String[]> array = adapter.getPositionIds();
			int len = array.size();
			Map<String, Integer> map = new HashMap<String, Integer>();
			// Each row's first id maps to its position; for example, the id at row 2 gets sort
			// value 2.
			for (int i = 0; i < len; i++) {
				String[] value = array.get(i);
				map.put(value[0], i);
			}

			array.clear();
			TypeDao typeDao = new TypeDao(appContext);
			typeDao.updateLocalSort(map);
			Log.e("TAG", "setResult");
			// RESULT_OK tells the caller that the order may have changed.
			this.setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void back(View v) {
		saveOrder();
		super.back(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sort:
			// Entering edit mode turns on dragging and relabels the button as confirm. Tapping
			// again turns dragging off but saves nothing until the screen is left.
			if ("0".equals(v.getTag().toString())) {
				listView.setDragEnabled(true);
				adapter.setEditMode(true);
				sortButton.setText(R.string.confirm);
				sortButton.setTag("1");
			} else {
				listView.setDragEnabled(false);
				adapter.setEditMode(false);
				sortButton.setText(R.string.sort);
				sortButton.setTag("0");
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		saveOrder();
		super.onDestroy();
	}
}
