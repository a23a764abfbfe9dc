/*
 * Lets the user pick a date range and whether it applies to creation time, then returns the choice
 * to the caller. The optional _data string array is read as [kind, from, to], and the range
 * defaults to the month that ends today. Each end of the range is held twice: as a Calendar that
 * seeds its date picker, and as a yyyy-MM-dd tag on its text view. Commit sends the tags back as a
 * three-element array, while cancel returns an empty array.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Calendar;
import java.util.Locale;

public class ChoiceTimeActivity extends InnerParentActivity implements
		View.OnClickListener {

	private Button commitButton;
	private Button cancelButton;
	private RadioButton createTimeRadio;
	TextView fromTimeView;
	TextView toTimeView;

	/**
	 * These seed the date pickers; initViews sets them from the starting range, and each pick
	 * updates them.
	 */
	Calendar fromCalendar = Calendar.getInstance(Locale.CHINA);
	Calendar toCalendar = Calendar.getInstance(Locale.CHINA);

	/**
	 * Expects three dash-separated parts; the month text is 1-based and Calendar's is 0-based, so
	 * a month part of 03 becomes 2. A blank string leaves the calendar at the current time.
	 */
	private void applyFromDate(String fromDate) {
		if (!HtmlTextUtils.isBlank(fromDate)) {
			String[] parts = fromDate.split("-");
			int year = HtmlTextUtils.parseIntOrZero(parts[0]);
			int month = HtmlTextUtils.parseIntOrZero(parts[1]) - 1;
			int day = HtmlTextUtils.parseIntOrZero(parts[2]);
			fromCalendar.set(Calendar.YEAR, year);
			fromCalendar.set(Calendar.MONTH, month);
			fromCalendar.set(Calendar.DAY_OF_MONTH, day);
		}
	}

	/**
	 * Parses the end date into toCalendar, following the same rules as applyFromDate.
	 */
	private void applyToDate(String toDate) {
		if (!HtmlTextUtils.isBlank(toDate)) {
			String[] parts = toDate.split("-");
			int year = HtmlTextUtils.parseIntOrZero(parts[0]);
			int month = HtmlTextUtils.parseIntOrZero(parts[1]) - 1;
			int day = HtmlTextUtils.parseIntOrZero(parts[2]);
			toCalendar.set(Calendar.YEAR, year);
			toCalendar.set(Calendar.MONTH, month);
			toCalendar.set(Calendar.DAY_OF_MONTH, day);
		}
	}

	private void initViews() {
		DeviceInfo deviceInfo = new DeviceInfo(this);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Widens the window to the full screen width.
		lp.width = deviceInfo.getScreenWidth();
		getWindow().setAttributes(lp);
		createTimeRadio = (RadioButton) findViewById(R.id.rbtn_create_time);
		fromTimeView = (TextView) findViewById(R.id.tv_from_time);
		toTimeView = (TextView) findViewById(R.id.tv_to_time);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		commitButton = (Button) findViewById(R.id.btn_commit);

		String fromDate = null;
		String toDate = null;
		String[] range = getIntent().getStringArrayExtra("_data");
		// With no range given, the end is today and the start is one month earlier.
		if (HtmlTextUtils.isEmptyArray(range)) {
			toDate = DateUtils.formatNow("yyyy-MM-dd");
			fromDate = DateUtils.formatDate(
					DateUtils.addToDate(toDate, Calendar.MONTH, -1),
					"yyyy-MM-dd");
		} else {
			toDate = range[2];
			fromDate = range[1];
			// Kind 0 checks the creation-time radio; any other value leaves the radio as the
			// layout sets it.
			if (HtmlTextUtils.parseIntOrZero(range[0]) == 0) {
				createTimeRadio.setChecked(true);
			}
		}

		// The calendars and the tags come from the same strings, so each picker opens on the date
		// that is shown.
		applyFromDate(fromDate);
		applyToDate(toDate);
		// The text holds the display format, and the tag holds the yyyy-MM-dd form that commit
		// returns.
		toTimeView.setText(DateUtils.formatDate(toDate, "yyyy年MM月dd日"));
		toTimeView.setTag(toDate);
		fromTimeView.setText(DateUtils.formatDate(fromDate, "yyyy年MM月dd日"));
		fromTimeView.setTag(fromDate);
	}

	private void bindListeners() {
		fromTimeView.setOnClickListener(this);
		toTimeView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_date);
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View view) {
		Intent data = null;
		switch (view.getId()) {
		case R.id.tv_from_time:
			new DatePickerDialog(this, fromDateListener,
					fromCalendar.get(Calendar.YEAR), fromCalendar
							.get(Calendar.MONTH), fromCalendar
							.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.tv_to_time:
			new DatePickerDialog(this, toDateListener,
					toCalendar.get(Calendar.YEAR),
					toCalendar.get(Calendar.MONTH), toCalendar
							.get(Calendar.DAY_OF_MONTH)).show();
			break;
		// Cancel still reports RESULT_OK, but with an empty array rather than a range.
		case R.id.btn_cancel:
			data = new Intent();
			data.putExtra("_data",
					new String[0]);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		case R.id.btn_commit:
			data = new Intent();
			// The kind is 0 when the creation-time radio is checked and 1 otherwise; a checked
			// radio returns {"0", from, to}.
			int timeKind = createTimeRadio.isChecked() ? 0 : 1;
			String from = fromTimeView.getTag().toString();
			String to = toTimeView.getTag().toString();
			data.putExtra("_data", new String[]{ timeKind + "",from, to});
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		}
	}

	/**
	 * Picker months are 0-based, so 1 is added for the display and tag strings while the calendar
	 * takes the raw value.
	 */
	DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			fromTimeView.setText(DateUtils.formatDate(year, (monthOfYear + 1),
					dayOfMonth, "yyyy年MM月dd日"));
			fromTimeView.setTag(DateUtils.formatDate(year, (monthOfYear + 1),
					dayOfMonth, "yyyy-MM-dd"));
			fromCalendar.set(year, monthOfYear, dayOfMonth);
		}
	};
	/**
	 * Applies the same month handling as fromDateListener to the end date.
	 */
	DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			toTimeView.setText(DateUtils.formatDate(year, (monthOfYear + 1),
					dayOfMonth, "yyyy年MM月dd日"));
			toTimeView.setTag(DateUtils.formatDate(year, (monthOfYear + 1),
					dayOfMonth, "yyyy-MM-dd"));
			toCalendar.set(year, monthOfYear, dayOfMonth);
		}
	};
}
