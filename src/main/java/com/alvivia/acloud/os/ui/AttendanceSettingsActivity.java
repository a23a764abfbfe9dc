package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

/**
 * The company's attendance settings: on-work and leave-work times, work days (picked in
 * SelectWeekDialogActivity, kept as day numbers in the view's tag), the check-in reminder and whether
 * a check-in needs a photo. Saving uploads them and returns the two times under "_data".
 */
public class AttendanceSettingsActivity extends InnerParentActivity {

	TextView onWorkTimeView;
	TextView leaveWorkTimeView;
	TextView workDaysView;
	CheckBox warnCheckBox;
	CheckBox photoCheckBox;
	/** The check-in radius (KQQD006) as loaded: not shown here, saved back unchanged. */
	int range;
	private FrameLayout saveFrame;

	/** Shared by both time pickers. */
	Calendar calendar = Calendar.getInstance();

	WorkTimeSetListener workTimeListener = new WorkTimeSetListener(this);
	LeaveTimeSetListener leaveTimeListener = new LeaveTimeSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_settings);
		onWorkTimeView = (TextView) findViewById(R.id.tv_on_work_time);
		leaveWorkTimeView = (TextView) findViewById(R.id.tv_leave_work_time);
		workDaysView = (TextView) findViewById(R.id.tv_work_days);
		warnCheckBox = (CheckBox) findViewById(R.id.cbox_warn);
		photoCheckBox = (CheckBox) findViewById(R.id.cbox_photo);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		onWorkTimeView.setOnClickListener(new WorkTimeClickListener(this));
		leaveWorkTimeView.setOnClickListener(new LeaveTimeClickListener(this));
		workDaysView.setOnClickListener(new WeekDayPickClickListener(this));
		saveFrame.setOnClickListener(new WeekDaySelectClickListener(this));
		runTaskWithProgress(R.string.nullvalue, R.string.loading, new SettingsLoader(this),
				new SettingsBindCallback(this));
	}

	final void saveSettings() {
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new SettingsSaver(this),
				new SaveSettingsCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request 1: the work days picked, day numbers joined with commas
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			String days = data.getStringExtra("_data");
			workDaysView.setTag(days);
			workDaysView.setText(DateUtils.formatWeekDays(days));
		}
	}
}
