/*
 * Shows a date and time editor in a full-width window pinned to the top-left corner. onCreate
 * reads the date, time and file-date strings from the launching intent. initViews splits them into
 * year, month, day, hour and minute labels and seeds the date and time pickers from them. Each
 * picker change then arrives in onPickerChanged, which rewrites the matching label and, for year,
 * month or day, reads the other two labels back to recompute the Chinese weekday label through
 * computeWeekday.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.pelralor.datetimepicker.DatePicker;
import com.pelralor.datetimepicker.OnPickerChangeListener;
import com.pelralor.datetimepicker.TimePicker;

import java.util.Calendar;

/**
 * The year, month, day and week string fields are scratch state written by onCreate and
 * onPickerChanged; the TextView labels hold the displayed values that later picker changes read
 * back.
 */
public class WaitDateActivity extends Activity implements OnPickerChangeListener {
	DatePicker datePicker;
	TimePicker timePicker;
	private TextView fileDateView;
	Calendar calendar;
	TextView yearView, monthView, dayView, hourView, minuteView;
	private TextView weekView;
	private String date, fileDate, time;
	private Button exitButton, saveButton;
	private String year, month, day, week;
	/**
	 * Needs date, time, datePicker and timePicker set first, which onCreate does before calling
	 * it.
	 */
	private void initViews(){
		calendar = Calendar.getInstance();
		yearView = (TextView) findViewById(R.id.tv_year);
		monthView = (TextView) findViewById(R.id.tv_month);
		dayView = (TextView) findViewById(R.id.tv_day);
		weekView = (TextView)findViewById(R.id.tv_week);
		hourView = (TextView) findViewById(R.id.tv_hour);
		minuteView = (TextView) findViewById(R.id.tv_minute);
		fileDateView = (TextView) findViewById(R.id.tv_file_date);
		fileDateView.setText(fileDate);
		Log.i("attribute", date+"  "+time);
		// Expects date as "year-month-day" with at least three parts and time as "hour:minute";
		// fewer parts throw ArrayIndexOutOfBoundsException.
		String dates[] = date.split("-");
		String times[] = time.split(":");
		yearView.setText(dates[0]);
		monthView.setText(dates[1]);
		dayView.setText(dates[2]);
		// Prefixes single-digit values with a zero, so an hour of "7" is shown as "07".
		if(Integer.valueOf(times[0])<=9){
			times[0] = padWithZero(times[0]);
		}
		if(Integer.valueOf(times[1])<=9){
			times[1] = padWithZero(times[1]);
		}
		hourView.setText(times[0]);
		minuteView.setText(times[1]);
		datePicker.getmYearPicker().setValue(Integer.valueOf(dates[0].trim()));
		// The month picker is given the month minus one, so "03" sets it to 2.
		datePicker.getmMonthPicker().setValue(Integer.valueOf(dates[1].trim())-1);
		datePicker.getmDayPicker().setValue(Integer.valueOf(dates[2].trim()));
		timePicker.getHourPicker().setValue(Integer.valueOf(times[0].trim()));
		timePicker.getMinPicker().setValue(Integer.valueOf(times[1].trim()));
		exitButton = (Button) findViewById(R.id.btn_exit);
		saveButton = (Button) findViewById(R.id.btn_save);
		exitButton.setOnClickListener(new ExitClickListener(this));
		saveButton.setOnClickListener(new WaitDateSaveClickListener(this));
	}
	/**
	 * 根据星期的数字返回对应的中文名称
	 */
	private String calendarWeekName(int num){
		// Uses the java.util.Calendar day-of-week numbering, where 1 is Sunday and 7 is Saturday.
		String week = null;
		Log.i("time", num+"");
		switch(num){
		case 1:
			week = "日";
			break;
		case 2:
			week = "一";
			break;
		case 3:
			week = "二";
			break;
		case 4:
			week = "三";
			break;
		case 5:
			week = "四";
			break;
		case 6:
			week = "五";
			break;
		case 7:
			week = "六";
			break;
		}
		return "星期"+week;
	}
	/**
	 * 根据星期的数字返回对应的中文名称
	 */
	private String zellerWeekName(int num){
		// Uses the numbering computeWeekday produces, where 0 is Monday and 6 is Sunday.
		String week = null;
		Log.i("time", num+"");
		switch(num){
		case 6:
			week = "日";
			break;
		case 0:
			week = "一";
			break;
		case 1:
			week = "二";
			break;
		case 2:
			week = "三";
			break;
		case 3:
			week = "四";
			break;
		case 4:
			week = "五";
			break;
		case 5:
			week = "六";
			break;
		}
		return "星期"+week;
	}
	/**
	 * 根据日期得到是星期几的，蔡勒公式
	 */
	public String computeWeekday(int year, int month, int day){
		int week;
		// January and February are counted as months 13 and 14 of the previous year, so the month
		// terms stay continuous across the year end.
		switch(month){
		case 1:
			month = 13;
			year = year-1;
			break;
		case 2:
			month = 14;
			year = year-1;
			break;
		}
		// Example: year 24, month 3, day 1 gives 1+6+2+24+6-0+0 = 39, and 39 % 7 = 4, which maps
		// to Friday.
		week = (day + 2*month+3*(month+1)/5+year+year/4-year/100+year/400)%7;
		Log.i("time", month+"  montht  "+year+" "+month+" "+day+" "+week);
		return zellerWeekName(week);
	}
	
	private String padWithZero(String value){
		return "0"+value;
	}
	@Override
	public void onPickerChanged(int value, int which) {
		Log.i("time", value+"  date");
		String valueText = Integer.toString(value);
		// which is 1 to 4 for year, month, day and hour; any other value is treated as minute.
		if(which == 1){
			// Keeps only the last two digits, so 2024 becomes 24 and the century terms of the
			// formula are zero; a value with fewer than two digits throws.
			int year = Integer.valueOf(valueText.substring(valueText.length()-2, valueText.length()));
			// Labels may hold padded text such as "03", which Integer.valueOf parses as 3.
			month = monthView.getText().toString().trim();
			day = dayView.getText().toString().trim();
			week = computeWeekday(year, Integer.valueOf(month), Integer.valueOf(day));
			yearView.setText(Integer.toString(value));
		}else if(which == 2){
			year = yearView.getText().toString().trim();
			day = dayView.getText().toString().trim();
			int y = Integer.valueOf(year.substring(year.length()-2, year.length()));
			// The picker value is used directly as the month number, not as the zero-based value
			// initViews set.
			int m = Integer.valueOf(value);
			int d = Integer.valueOf(day);
			Log.i("month", y+"  "+m+"  "+d);
			week = computeWeekday(y, m, d);
			if(value<=9){
				monthView.setText(padWithZero(Integer.toString(value)));
			}else{
				monthView.setText(Integer.toString(value));
			}
		}else if(which == 3){
			year = yearView.getText().toString().trim();
			month = monthView.getText().toString().trim();
			week = computeWeekday(Integer.valueOf(year.substring(year.length()-2, year.length())), Integer.valueOf(month),value);
			if(value<=9){
				dayView.setText(padWithZero(Integer.toString(value)));
			}else{
				dayView.setText(Integer.toString(value));
			}
		}else if(which == 4){
			String hour = Integer.toString(value);
			if(value <= 9 ){
				hour = padWithZero(hour);
			}
			hourView.setText(hour);
		}else{
			String minute = Integer.toString(value);
			if(value <= 9){
				minute = padWithZero(minute);
			}
			minuteView.setText(minute);
		}
		// On hour or minute changes, week keeps its last value.
		weekView.setText(week);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_light);
		if(getIntent() != null){
			date = getIntent().getStringExtra("date");
			time = getIntent().getStringExtra("time");
			// The file date is read under the key "fild" as it stands; any missing extra stays
			// null.
			fileDate = getIntent().getStringExtra("fild");
		}
		
		// The pickers are looked up before initViews because initViews sets their values.
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		initViews();
		// This label comes from the passed date.
		String y = yearView.getText().toString().trim();
		week = computeWeekday(Integer.valueOf(y.substring(y.length()-2, y.length())), Integer.valueOf(monthView.getText().toString().trim()), Integer.valueOf(dayView.getText().toString().trim()));
		weekView.setText(week);
		year = yearView.getText().toString();
		month = monthView.getText().toString();
		day = dayView.getText().toString();
		WindowManager.LayoutParams windowParams = getWindow().getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stretches the window to the full display width; with top-left gravity, x and y offset it
		// 30 pixels from that corner.
		windowParams.width = dm.widthPixels;  
		windowParams.x = 30;
		windowParams.y = 30;
		getWindow().setAttributes(windowParams);
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);  
	}
}
