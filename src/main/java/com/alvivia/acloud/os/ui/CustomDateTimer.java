/*
 * Shows a date and time for one field, read from the "date" and "time" intent extras, or from the
 * current date-time when both are blank. A date is split on "-" into year, month and day, and a
 * time on ":" into hour and minute. Any part that is blank has its text views and picker hidden.
 * Picker changes arrive through a(value, type), which updates the matching text view with zero
 * padding and recomputes the weekday label from the year, month and day views. The window is sized
 * to 95% of the screen width, and the exit and save buttons get listeners built with this
 * activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.pelralor.datetimepicker.DatePicker;
import com.pelralor.datetimepicker.TimePicker;
import com.pelralor.datetimepicker.d;

import java.util.Calendar;

public class CustomDateTimer extends Activity implements d {

    /**
     * Month, day and year text read back from their views inside a(), so one changed part can be
     * combined with the other two.
     */
    private String monthText;
    private String dayText;
    private String yearText;
    private String weekName; // 星期

    private Button exitButton;
    private Button saveButton;

    private TextView fileDateView; // 字段标签

    /**
     * Returns the weekday label for a calendar date, with January and February counted as months
     * 13 and 14 of the previous year.
     */
    public String computeWeekday(int year, int month, int day) {
	switch (month) {
	case 1:
	    month = 13;
	    year -= 1;
	    break;
	case 2:
	    month = 14;
	    year -= 1;
	    break;
	}
	// The result runs from 0 (Monday) to 6 (Sunday). Example for 2024-01-01, which becomes month
	// 13 of 2023: 1 + 26 + 42/5=8 + 2023 + 505 - 20 + 5 = 2548, and 2548 % 7 = 0 gives "星期一".
	int weekday = (day + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400) % 7;
	return getZellerWeekName(weekday);
    }

    private TextView weekView; // 星期控件

    TextView hourView;

    TextView minuteView; // 分钟控件

    TextView yearView;

    TextView monthView;

    TextView dayView;

    private TextView yearDescView;

    private TextView monthDescView;

    private TextView dayDescView;

    private TextView waitLineView;

    private String fieldName; // 字段名称

    private String dateValue; // 日期

    private String timeValue; // 时间

    DatePicker datePicker;

    TimePicker timePicker;

    Calendar calendar;

    /**
     * Maps Calendar.DAY_OF_WEEK values (SUNDAY=1 through SATURDAY=7) to a label; it is used only
     * for today's weekday when the views are set up.
     */
    private String getCalendarWeekName(int weekday) {
	String dayName;
	switch (weekday) {
	case Calendar.SUNDAY:
	    dayName = "日";
	    break;
	case Calendar.MONDAY:
	    dayName = "一";
	    break;
	case Calendar.TUESDAY:
	    dayName = "二";
	    break;
	case Calendar.WEDNESDAY:
	    dayName = "三";
	    break;
	case Calendar.THURSDAY:
	    dayName = "四";
	    break;
	case Calendar.FRIDAY:
	    dayName = "五";
	    break;
	case Calendar.SATURDAY:
	    dayName = "六";
	    break;
	default:
	    dayName = null;
	    break;
	}
	dayName = "星期" + dayName;
	return dayName;
    }

    /**
     * Prepends one zero to strings shorter than two characters, e.g. "7" becomes "07"; longer
     * strings are returned as they are.
     */
    private String padZero(String source) {
	if (source.length() < 2) {
	    return "0" + source;
	}
	return source;
    }

    private void initViews() {

	calendar = Calendar.getInstance();

	datePicker = (DatePicker) findViewById(R.id.datePicker);
	timePicker = (TimePicker) findViewById(R.id.timePicker);
	yearView = (TextView) findViewById(R.id.tv_year);
	monthView = (TextView) findViewById(R.id.tv_month);
	dayView = (TextView) findViewById(R.id.tv_day);
	yearDescView = (TextView) findViewById(R.id.tv_year_desc);
	monthDescView = (TextView) findViewById(R.id.tv_month_desc);
	dayDescView = (TextView) findViewById(R.id.tv_day_desc);
	waitLineView = (TextView) findViewById(R.id.tv_wait_line);
	weekView = (TextView) findViewById(R.id.tv_week);
	hourView = (TextView) findViewById(R.id.tv_hour);
	minuteView = (TextView) findViewById(R.id.tv_minute);
	fileDateView = (TextView) findViewById(R.id.tv_file_date);

	exitButton = (Button) findViewById(R.id.btn_exit);
	saveButton = (Button) findViewById(R.id.btn_save);

	// Today's weekday is shown first and is replaced below when a date is supplied.
	weekName = getCalendarWeekName(calendar.get(Calendar.DAY_OF_WEEK));
	weekView.setText(weekName);
	yearText = yearView.getText().toString();
	monthText = monthView.getText().toString();
	dayText = dayView.getText().toString();

	// 传入的日期、时间和字段名称
	dateValue = getIntent().getStringExtra("date");
	timeValue = getIntent().getStringExtra("time");
	Intent intent = getIntent();
	fieldName = intent.getStringExtra("fild");
	fileDateView.setText(fieldName);

	String[] nowParts;
	// The current date-time is used only when both extras are blank; if just one is blank, that
	// part stays hidden.
	if (HtmlTextUtils.isBlank(dateValue) && HtmlTextUtils.isBlank(timeValue)) {
	    // 当前时间
	    String now = DateUtils.getNowDateTime();
	    nowParts = now.split(" ");
	    dateValue = nowParts[0];
	    timeValue = nowParts[1];
	}

	if (HtmlTextUtils.isBlank(dateValue)) {
	    // 隐藏所有日期
	    UiUtils.hideView(yearView);
	    UiUtils.hideView(monthView);
	    UiUtils.hideView(dayView);

	    UiUtils.hideView(yearDescView);
	    UiUtils.hideView(monthDescView);
	    UiUtils.hideView(dayDescView);
	    UiUtils.hideView(datePicker);
	} else {
	    // 显示日期
	    String[] days = dateValue.split("-");
	    yearView.setText(days[0]);
	    monthView.setText(days[1]);
	    dayView.setText(days[2]);
	    weekName = computeWeekday(Integer.valueOf(days[0].trim()), Integer.valueOf(days[1].trim()),
		    Integer.valueOf(days[2].trim()));
	    weekView.setText(weekName);
	    datePicker.getmYearPicker().setValue(Integer.valueOf(days[0].trim()));
	    // The month picker gets one less than the month text, e.g. "03" sets 2, while the year and
	    // day pickers get the values as they are.
	    datePicker.getmMonthPicker().setValue(Integer.valueOf(days[1].trim()) - 1);
	    datePicker.getmDayPicker().setValue(Integer.valueOf(days[2].trim()));
	}

	if (HtmlTextUtils.isBlank(timeValue)) {
	    // 隐藏所有时间
	    UiUtils.hideView(timePicker);
	    UiUtils.hideView(hourView);
	    UiUtils.hideView(minuteView);
	    UiUtils.hideView(waitLineView);
	} else {
	    String[] times = timeValue.split(":");
	    // Hours and minutes of nine or less are padded, e.g. "8:5" shows "08" and "05"; an already
	    // padded "08" keeps its length and stays unchanged.
	    if (Integer.valueOf(times[0]) <= 9) {
		times[0] = padZero(times[0]);
	    }
	    if (Integer.valueOf(times[1]) <= 9) {
		times[1] = padZero(times[1]);
	    }

	    hourView.setText(times[0]);
	    minuteView.setText(times[1]);
	    timePicker.getHourPicker().setValue(Integer.valueOf(times[0].trim()));
	    timePicker.getMinPicker().setValue(Integer.valueOf(times[1].trim()));
	}
    }

    /**
     * Maps computeWeekday's result to a label: 0 is Monday through 6, which is Sunday.
     */
    private String getZellerWeekName(int weekday) {
	String dayName;
	switch (weekday) {
	case 0:
	    dayName = "一";
	    break;
	case 1:
	    dayName = "二";
	    break;
	case 2:
	    dayName = "三";
	    break;
	case 3:
	    dayName = "四";
	    break;
	case 4:
	    dayName = "五";
	    break;
	case 5:
	    dayName = "六";
	    break;
	case 6:
	    dayName = "日";
	    break;
	default:
	    dayName = null;
	    break;
	}
	dayName = "星期" + dayName;
	return dayName;
    }

    private void bindClicks() {
	// 点击关闭按钮
	exitButton.setOnClickListener(new DateTimerCloseListener(this));
	// 点击保存按钮
	saveButton.setOnClickListener(new DateTimerConfirmListener(this));
    }

    /**
     * Picker callback: type 1 is year, 2 month, 3 day, 4 hour, any other value minute, and value is
     * the new value.
     */
    @Override
    public void a(int value, int type) {
	int intYear;
	if (type == 1) {
	    String yearString = Integer.toString(value);
	    // The full year goes to computeWeekday, e.g. 2024 stays 2024. Month
	    // and day are read back from their views.
	    intYear = Integer.valueOf(yearString);
	    // Month and day come from their views because only the year changed.
	    monthText = monthView.getText().toString().trim();
	    dayText = dayView.getText().toString().trim();
	    weekName = computeWeekday(intYear, Integer.valueOf(monthText).intValue(), Integer
		    .valueOf(dayText).intValue());
	    yearView.setText(Integer.toString(value));
	} else if (type == 2) {
	    yearText = yearView.getText().toString().trim();
	    intYear = Integer.valueOf(yearText);
	    dayText = dayView.getText().toString().trim();
	    // The picker value is used directly as the month number for the weekday and is shown
	    // padded, e.g. 3 shows "03".
	    weekName = computeWeekday(intYear, Integer.valueOf(value).intValue(), Integer.valueOf(dayText)
		    .intValue());
	    if (value <= 9) {
		String month = Integer.toString(value);
		monthView.setText(padZero(month));
	    } else {
		monthView.setText(Integer.toString(value));
	    }
	} else if (type == 3) {
	    yearText = yearView.getText().toString().trim();
	    intYear = Integer.valueOf(yearText);
	    monthText = monthView.getText().toString().trim();
	    // The new day value is combined with the year and month read from their views.
	    weekName = computeWeekday(intYear, Integer.valueOf(monthText).intValue(), value);
	    if (value <= 9) {
		String day = Integer.toString(value);
		dayView.setText(padZero(day));
	    } else {
		dayView.setText(Integer.toString(value));
	    }
	} else if (type == 4) {
	    // Hour and minute changes only update their own view; weekName is left as it was.
	    String hourText;
	    if (value <= 9) {
		hourText = padZero(Integer.toString(value));
	    } else {
		hourText = Integer.toString(value);
	    }
	    hourView.setText(hourText);
	} else {
	    String minuteText;
	    if (value <= 9) {
		minuteText = padZero(Integer.toString(value));
	    } else {
		minuteText = Integer.toString(value);
	    }

	    minuteView.setText(minuteText);
	}
	// Runs for every type, so for hour or minute changes it shows the existing weekday again.
	weekView.setText(weekName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The no-title feature has to be requested before setContentView adds the layout.
	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_light);

	DeviceInfo device = new DeviceInfo(this);
	int width = device.getScreenWidth();

	Window window = getWindow();
	WindowManager.LayoutParams params = window.getAttributes();
	// Scales the dialog to 95% of the screen width, e.g. 1080 px gives 1026 px.
	params.width = (int) (width * 0.95);
	window.setAttributes(params);

	initViews();
	bindClicks();
    }
}
