/*
 * Shows attendance and visits for a selected date: a calendar grid fed by CalendarAdapter above a
 * list of visit records. onCreate binds views and listeners, then loads the user's info first.
 * Loading by date goes through refresh, which starts two independent tasks: a month attendance
 * loader bound by VisitListBinder, and a visit loader. selectedDate is shared state that refresh
 * reuses when another screen returns a result.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.CalendarAdapter;
import com.alvivia.acloud.os.ui.adapter.VisitListAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class VisitListActivity extends InnerParentActivity {

	GridView attendanceGrid;

	ListView attendanceList;

	CalendarAdapter calendarAdapter;

	VisitListAdapter visitAdapter;

	TextView deptSelectView;

	private TextView signVisitView;

	private FrameLayout leftFrame;

	private FrameLayout rightFrame;

	TextView dateView;

	ImageView dividerView;

	/**
	 * Reused as the date for refresh after a department is chosen or after a child screen returns.
	 */
	String selectedDate;

	/**
	 * This task has its own error handler, so a failure here is reported apart from the visit list
	 * load.
	 */
	private void loadAttendance(String date, boolean loadDirty) {
		runTaskWithErrorHandler(new VisitListMonthLoader(this, date, loadDirty), new VisitListBinder(
				this, date), new VisitListErrorHandler(this));
	}

	/**
	 * loadDirty is passed through to VisitListLoader unchanged.
	 */
	final void loadVisits(String date, boolean loadDirty) {
		runTask(new VisitListLoader(this, loadDirty, date),
				new VisitListResultCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance);

		bindViews();
		bindListeners();
		initData();
	}

	private void bindViews() {
		attendanceGrid = (GridView) findViewById(R.id.gv_attendance);
		attendanceList = (ListView) findViewById(R.id.lv_attendance);
		deptSelectView = (TextView) findViewById(R.id.tv_select_own);
		signVisitView = (TextView) findViewById(R.id.tv_sign_visit);
		dividerView = (ImageView) findViewById(R.id.img_divider);
		dateView = (TextView) findViewById(R.id.tv_date);
		leftFrame = (FrameLayout) findViewById(R.id.frame_to_left);
		rightFrame = (FrameLayout) findViewById(R.id.frame_to_right);
		// The shared attendance layout is reused, so this button's label is switched to the visit
		// text here.
		signVisitView.setText(R.string.visit);
	}

	/**
	 * Both loads run as separate tasks, so neither waits for the other to finish.
	 */
	final void refresh(String date, boolean loadDirty) {
		loadAttendance(date, loadDirty);
		loadVisits(date, loadDirty);
	}

	private void bindListeners() {
		attendanceGrid.setOnItemClickListener(new VisitListItemClickListener(
				this));
		attendanceList
				.setOnItemClickListener(new VisitListRecordClickListener(this));
		deptSelectView.setOnClickListener(new DirectoryClickListener(this));
		signVisitView.setOnClickListener(new NewVisitClickListener(this));
		rightFrame.setOnClickListener(new NextDayClickListener(this));
		leftFrame.setOnClickListener(new PreviousDayClickListener(this));
	}

	private void initData() {
		loadInitial();
	}

	private void loadInitial() {
		runTask(new UserInfoLoader(this), new UserInfoCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String[] result = data
						.getStringArrayExtra("_data");
				if (result != null) {
					// Only a numeric id is accepted as a department. For example, "12" updates the
					// label, stores the id as the tag and refreshes with loadDirty true; a
					// non-numeric id shows a toast and nothing reloads.
					if (HtmlTextUtils.isNumeric(result[0])) {
						deptSelectView.setText(result[1]);
						deptSelectView.setTag(result[0]);
						refresh(selectedDate, true);
					} else {
						toast.show(R.string.no_select_dept);
					}
				}
				break;
			case 2:
				// Returning from the other screen reloads the current date with loadDirty false.
				refresh(selectedDate, false);
				break;
			}
		}
	}

}
