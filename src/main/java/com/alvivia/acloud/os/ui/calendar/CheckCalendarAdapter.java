/*
 * Shows one month of attendance as a 42-cell grid of six weeks. Cells before the first weekday and
 * after the last day are empty and hidden. Each day cell shows its number, check-in and check-out
 * icons from the attendance map, and a highlight when its date equals the one given to
 * setSelectedDate. The constructor's jumpYear and jumpMonth are used directly as the shown year
 * and month.
 */
package com.alvivia.acloud.os.ui.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attendance;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;

public class CheckCalendarAdapter extends BaseAdapter {
	private boolean isLeapyear = false;
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;
	private String[] dayNumber = new String[42];
	private LayoutInflater inflater;
	private CalendarHelper calendarHelper = null;
	private String yearText = "";
	private String monthText = "";
	private String selectDate;
	/**
	 * Attendance records keyed by the unpadded day-number string, such as "5".
	 */
	private Map attendanceMap = null;

	public CheckCalendarAdapter(Context context, Resources resources,
			Map attendanceMap, int jumpYear, int jumpMonth, int day) {
		this.attendanceMap = attendanceMap;
		init(context, resources, jumpYear, jumpMonth, day);
	}

	private void init(Context context, Resources resources, int year, int month,
			int day) {
		inflater = LayoutInflater.from(context);
		calendarHelper = new CalendarHelper();

		yearText = String.valueOf(year);
		monthText = String.valueOf(month);

		getCalendar(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	private void getWeek(int year, int month) {
		// For example, dayOfWeek 2 and 30 days leave cells 0 and 1 empty, put "1" to "30" in cells
		// 2 to 31, and leave cells 32 to 41 empty.
		for (int i = 0; i < 42; i++) {
			if (i < dayOfWeek) {
				dayNumber[i] = "";
			} else if (i - dayOfWeek < daysOfMonth) {
				dayNumber[i] = String.valueOf(i - dayOfWeek + 1);
			} else {
				dayNumber[i] = "";
			}
		}
	}

	public void getCalendar(int curYear, int curMonth) {
		isLeapyear = calendarHelper.isLeapYear(curYear);
		daysOfMonth = calendarHelper.getDaysInMonth(isLeapyear, curMonth);
		dayOfWeek = calendarHelper.getFirstWeekday(curYear, curMonth);
		getWeek(curYear, curMonth);
	}

	public void setSelectedDate(String selected) {
		selectDate = selected;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckCalendarHolder holder = null;
		// The holder is made along with a new view and stored as its tag at the end, so a recycled
		// view brings its holder back.
		if (convertView == null) {
			holder = new CheckCalendarHolder();
			convertView = inflater.inflate(R.layout.check_calendar, parent, false);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.errLeft = (ImageView) convertView.findViewById(R.id.img_err_left);
			holder.errRight = (ImageView) convertView.findViewById(R.id.img_err_right);
			holder.okLeft = (ImageView) convertView.findViewById(R.id.img_ok_left);
			holder.okRight = (ImageView) convertView.findViewById(R.id.img_ok_right);
			holder.dateFrame = (FrameLayout) convertView.findViewById(R.id.frame_check_date);
		} else {
			holder = (CheckCalendarHolder) convertView.getTag();
		}
		String day = dayNumber[position];
		// Only cells inside the month are visible; showing them again matters because a recycled
		// view may have been hidden.
		if (position < dayOfWeek) {
			UiUtils.hideView(convertView);
		} else if (position - dayOfWeek < daysOfMonth) {
			UiUtils.showView(convertView);
		} else {
			UiUtils.hideView(convertView);
		}
		// Empty cells get an empty date, so they never match the selection.
		if (TextUtils.isEmpty(day)) {
			holder.date = "";
		} else {
			Attendance attendance = (Attendance) attendanceMap.get(day);
			if (attendance == null) {
				// Without a record the date is built as zero-padded year-month-day, so month "3"
				// and day "5" end in "-03-05", and all four icons are hidden.
				holder.date = new StringBuilder(String.valueOf(yearText)).append(
						"-").append((monthText.length() > 1 ? monthText : "0" + monthText)).append("-")
						.append((day.length() > 1 ? day : "0" + day)).toString();
				UiUtils.hideView(holder.okLeft);
				UiUtils.hideView(holder.errLeft);
				UiUtils.hideView(holder.okRight);
				UiUtils.hideView(holder.errRight);
			} else {
				// With a record its curDate is used instead, so a selection only matches if it
				// uses the same string format.
				holder.date = attendance.curDate;

				// Left icons show check-in and right icons show check-out. Status 0 shows the ok
				// icon, any other value shows the err icon, and no check hides both.
				if (attendance.isCheckIn) {
					if (attendance.checkInSta == 0) {
						UiUtils.showView(holder.okLeft);
						UiUtils.hideView(holder.errLeft);
					} else {
						UiUtils.showView(holder.errLeft);
						UiUtils.hideView(holder.okLeft);
					}
				} else {
					UiUtils.hideView(holder.errLeft);
					UiUtils.hideView(holder.okLeft);
				}
				if (attendance.isCheckOut) {
					if (attendance.checkOutSta == 0) {
						UiUtils.showView(holder.okRight);
						UiUtils.hideView(holder.errRight);
					} else {
						UiUtils.hideView(holder.okRight);
						UiUtils.showView(holder.errRight);
					}
				} else {
					UiUtils.hideView(holder.okRight);
					UiUtils.hideView(holder.errRight);
				}
			}
		}
		// The transparent branch also clears a highlight left on a recycled view.
		if (holder.date.equals(selectDate) && !TextUtils.isEmpty(selectDate)) {
			holder.dateFrame.setBackgroundResource(R.drawable.selectday_icon);
		} else {
			holder.dateFrame.setBackgroundColor(Color.TRANSPARENT);
		}
		holder.dateText.setText(day);

		convertView.setTag(holder);
		return convertView;
	}
}
