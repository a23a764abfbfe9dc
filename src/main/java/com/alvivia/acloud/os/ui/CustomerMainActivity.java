/*
 * Builds a screen with a type grid, two date-filter labels and a data list, and attaches a
 * listener object holding this activity to each clickable view. On creation it finds the views,
 * attaches the listeners and then loads data. Loading shows a progress dialog that runs a cursor
 * load, and it also resets both date filters to their first option. Each filter change starts its
 * own background load, which a renderer paired with the same category then draws. refresh hides
 * and empties the data list, then repeats the same load.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.DistributionAdapter;
import com.alvivia.acloud.os.ui.adapter.TypeListAdapter;
import com.alvivia.acloud.os.ui.control.ExpandGridView;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomerMainActivity extends InnerParentActivity {
	int currentTab = 0;
	ExpandGridView typeGrid;
	TypeListAdapter customerAdapter;
	FrameLayout newCustomFrame;
	FrameLayout followCustomFrame;
	String[] dateOptions;
	ImageView dirDownImage;
	ImageView tagDownImage;
	private FrameLayout dirDataFrame;
	private FrameLayout tagDataFrame;
	private FrameLayout followDataFrame;
	PopupWindow dirPopup;
	PopupWindow tagPopup;
	private TextView newDateText;
	private TextView updateDateText;
	MyListView dataList;
	DistributionAdapter dataAdapter;
	
	/**
	 * Selects which label setDateFilter updates: KEY_NEW picks the first label, and any other
	 * value falls through to the second.
	 */
	final static int KEY_NEW = 1;
	final static int KEY_UPDATE = 2;

	private void initViews() {
		typeGrid = (ExpandGridView) findViewById(R.id.list_type);
		newCustomFrame = (FrameLayout) findViewById(R.id.frame_new_custom);
		followCustomFrame = (FrameLayout) findViewById(R.id.frame_follow_custom);
		dirDataFrame = (FrameLayout) findViewById(R.id.frame_dir_data);
		tagDataFrame = (FrameLayout) findViewById(R.id.frame_tag_data);
		followDataFrame = (FrameLayout) findViewById(R.id.frame_follow_data);
		dirDownImage = (ImageView) findViewById(R.id.img_dir_down);
		tagDownImage = (ImageView) findViewById(R.id.img_tag_down);
		newDateText = (TextView) findViewById(R.id.spinner_date1);
		updateDateText = (TextView) findViewById(R.id.spinner_date2);
		// setDateFilter indexes this array, so initViews must run before loadData.
		dateOptions = getResources().getStringArray(R.array.op_date);
		
		dataList = (MyListView) findViewById(R.id.list_data);
		dataList.setDriver(R.drawable.item_driver);
	}

	private void bindListeners() {
		dirDataFrame.setOnClickListener(new CustomerSyncClickListener(this));
		tagDataFrame.setOnClickListener(new CustomerModeClickListener(this));
		followDataFrame.setOnClickListener(new DistributionLaunchListener(this));
		newDateText.setOnClickListener(new CustomerPopupClickListener(this));
		updateDateText.setOnClickListener(new DateDropdownClickListener(this));

		typeGrid.setOnItemClickListener(new CustomerItemClickListener(this));
	}

	private void loadData() {
		this.showLoadDialog();
		// Both filters start at index 0, so each label shows the first op_date entry. This starts
		// two list loads alongside the dialog's cursor load.
		setDateFilter(KEY_NEW, 0);
		setDateFilter(KEY_UPDATE, 0);
	}
	
	// 设置日期筛选，category为1时更新第一个日期，否则更新第二个日期
	void setDateFilter(final int category, final int dateFilter) {
		// dateFilter must be a valid index into dateOptions; an out-of-range value throws
		// ArrayIndexOutOfBoundsException before any load starts.
		String dateText = dateOptions[dateFilter];
		if (category == KEY_NEW) {
			newDateText.setText(dateText);
		} else {
			updateDateText.setText(dateText);
		}

		// The loader receives both the category and the option index, and the renderer receives
		// only the category, so each result is tied to the label that triggered it.
		this.runTask(new CustomerListLoader(this, category, dateFilter), new CustomerListRenderer(this, category));
	}

	/**
	 * Runs a type load and a binder, both keyed by the same mode value, through the inherited task
	 * runner.
	 */
	final void refreshList(final int mode) {
		this.runTask(new CustomerTypeLoader(this, mode), new CustomerListBinder(this, mode));
	}
	
	private void showLoadDialog() {
		DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.loading,
				new CustomerCursorLoader(this),
				new CustomerCursorBinder(this),
				new ErrorReportCallback(this));
	}

	@Override
	public void refresh() {
		// Clears the list only when it is visible; removing its child views means the reload does
		// not append to stale rows.
		if (UiUtils.isVisible(dataList)) {
			UiUtils.hideView(dataList);
			dataList.removeAllViews();
		}
			
		loadData();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_type);
		initViews();
		bindListeners();
		loadData();
	}

	/**
	 * 监听返回键。
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a non-repeated back key asks for exit confirmation; returning true consumes the
		// event, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			DialogUtils.confirmExit(this);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
