package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SignAdapter;
import com.alvivia.acloud.os.ui.calendar.CheckCalendarAdapter;
import com.alvivia.acloud.os.ui.fragment.ItemCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Attendance records: a month's check-in calendar of the chosen person or department (its tag holds
 * the id) and, below it, the check-ins and check-outs of the chosen day.
 */
public class AttendanceActivity extends InnerParentActivity {

	TextView deptSelectView;
	TextView dateView;
	private FrameLayout leftFrame;
	private FrameLayout rightFrame;
	GridView calendarView;
	CheckCalendarAdapter calendarAdapter;
	ListView listView;
	SignAdapter adapter;
	ImageView emptyView;

	/**
	 * The default check-in and check-out times a record without its own expected time is judged by.
	 */
	String[] defaultTimes = new String[] { "09:00", "18:00" };

	/** The date shown, yyyy-MM-dd. */
	String dateString;

	/** The day last tapped in the calendar. */
	String selectedItem;

	/** Told of each day tapped, when set. */
	ItemCallback itemCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_records);
		deptSelectView = (TextView) findViewById(R.id.tv_select_own);
		dateView = (TextView) findViewById(R.id.tv_date);
		leftFrame = (FrameLayout) findViewById(R.id.frame_to_left);
		rightFrame = (FrameLayout) findViewById(R.id.frame_to_right);
		calendarView = (GridView) findViewById(R.id.gv_attendance);
		listView = (ListView) findViewById(R.id.lv_attendance);
		emptyView = (ImageView) findViewById(R.id.img_divider);
		deptSelectView.setOnClickListener(new AttendanceAddClickListener(this));
		leftFrame.setOnClickListener(new PrevDateClickListener(this));
		rightFrame.setOnClickListener(new NextDateClickListener(this));
		calendarView.setOnItemClickListener(new AttendanceItemClickListener(this));
		runTask(new AttendanceLoadTask(this), new AttendanceCallback(this));
	}

	/**
	 * Loads the check-in calendar of the month of date.
	 */
	final void loadDate(String date) {
		dateString = date;
		runTaskWithError(new AttendanceQueryTask(this, date), new AttendanceCalendarCallback(this, date),
				new ShowErrorCallback(this));
	}

	/**
	 * Loads the records of one day into the list.
	 */
	final void loadAttendance(String date) {
		runTaskWithError(new AttendanceLoader(this, date), new AttendanceListCallback(this),
				new ShowErrorCallback(this));
	}

	final void handleItemSelected(String date) {
		if (HtmlTextUtils.isBlank(date))
			return;
		dateString = date;
		if (calendarAdapter != null)
			calendarAdapter.setSelectedDate(date);
		loadAttendance(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request 1: the person or department picked in DirectoryDialogActivity, {id, name, type}
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String[] result = data.getStringArrayExtra("_data");
			if (result != null && !HtmlTextUtils.isBlank(result[0])) {
				deptSelectView.setText(result[1]);
				deptSelectView.setTag(result[0]);
				loadDate(dateString);
				loadAttendance(dateString);
			}
		}
	}
}
