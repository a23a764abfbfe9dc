/*
 * A composite date picker that inflates a layout holding day, month and year NumberPickers and
 * keeps a Calendar as the working date. Each picker's listener writes its new value into the
 * calendar, calls updateDisplay to push the calendar back into all three pickers, then notifies
 * the DateChangeListener. updateDisplay also resets the day range, so the day picker follows the
 * current month's length.
 */
package com.pelralor.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.Calendar;

public class DatePicker extends FrameLayout {

	private NumberPicker dayPicker;
	private NumberPicker monthPicker;
	private NumberPicker yearPicker;

	private String[] displayedMonths;

	Calendar calendar;

	private Context context;

	DateChangeListener listener;

	public DatePicker(Context context) {
		this(context, null);
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The hosting context must implement DateChangeListener or this cast throws.
		// setChangeTextInter can replace the listener later.
		listener = (DateChangeListener) context;
		calendar = Calendar.getInstance();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.date_picker, this, true);

		dayPicker = (NumberPicker) findViewById(ViewIds.date_day);
		monthPicker = (NumberPicker) findViewById(ViewIds.date_month);
		yearPicker = (NumberPicker) findViewById(ViewIds.date_year);

		initMonthNames();

		// The day range and value set here are overwritten by updateDisplay below, which takes
		// them from the calendar.
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(20);
		dayPicker.setFormatter(NumberPicker.DEFAULT_DISPLAY);
		// Month values run from 0 to 11 to match Calendar.MONTH, and are shown through the
		// two-digit labels built in initMonthNames.
		monthPicker.setMinValue(0);
		monthPicker.setMaxValue(11);
		monthPicker.setDisplayedValues(displayedMonths);
		monthPicker.setValue(calendar.get(Calendar.MONTH));
		yearPicker.setMinValue(1950);
		yearPicker.setMaxValue(2100);
		yearPicker.setValue(calendar.get(Calendar.YEAR));
		updateDisplay();

		monthPicker.setOnValueChangedListener(new MonthChangeListener(this));

		dayPicker.setOnValueChangedListener(new DayChangeListener(this));

		yearPicker.setOnValueChangedListener(new YearChangeListener(this));

	}

	private void initMonthNames() {
		displayedMonths = new String[12];
		displayedMonths[0] = "01";
		displayedMonths[1] = "02";
		displayedMonths[2] = "03";
		displayedMonths[3] = "04";
		displayedMonths[4] = "05";
		displayedMonths[5] = "06";
		displayedMonths[6] = "07";
		displayedMonths[7] = "08";
		displayedMonths[8] = "09";
		displayedMonths[9] = "10";
		displayedMonths[10] = "11";
		displayedMonths[11] = "12";
	}

	final void updateDisplay() {
		// The day limits come from the calendar's current month, so moving to a shorter month
		// shrinks the day picker's range before its value is set.
		dayPicker.setMinValue(calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		monthPicker.setValue(calendar.get(Calendar.MONTH));
		yearPicker.setValue(calendar.get(Calendar.YEAR));
	}

	/**
	 * Sets the month or year without rolling over: a day past the new month's end becomes its last
	 * day, so 31 March set to April gives 30 April, not 1 May.
	 */
	final void setKeepingDay(int field, int value) {
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(field, value);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * The string is built from the pickers, not the calendar. It uses the zero-based month plus
	 * one and no padding, so a month value of 2 and a day of 5 end in "-3-5".
	 */
	public String getDate() {
		return new StringBuilder().append(yearPicker.getValue()).append("-")
				.append(monthPicker.getValue() + 1).append("-")
				.append(dayPicker.getValue()).toString();

	}

	/**
	 * Unlike getDate, these getters read the calendar, and Calendar.MONTH is zero-based.
	 */
	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public NumberPicker getmDayPicker() {
		return dayPicker;
	}

	public NumberPicker getmMonthPicker() {
		return monthPicker;
	}

	public NumberPicker getmYearPicker() {
		return yearPicker;
	}

	/**
	 * Stores the given Calendar instance itself as the working date and refreshes the pickers from
	 * it.
	 */
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
		updateDisplay();
	}

	public void setChangeTextInter(DateChangeListener listener) {
		this.listener = listener;
	}

	public void setmDayPicker(NumberPicker dayPicker) {
		this.dayPicker = dayPicker;
	}

	public void setmMonthPicker(NumberPicker monthPicker) {
		this.monthPicker = monthPicker;
	}

	public void setmYearPicker(NumberPicker yearPicker) {
		this.yearPicker = yearPicker;
	}
}
