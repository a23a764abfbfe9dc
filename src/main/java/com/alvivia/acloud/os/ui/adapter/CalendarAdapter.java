/*
 * Backs a month grid of 42 cells, six rows of seven. setYearMonth works out the leap year, the day
 * count and the number of leading blank cells, then fills dayLabels with empty strings or day
 * numbers. getView turns each cell into a view with a yyyy-MM-dd date, a today or selected
 * background, and a marker icon for days found as keys in marks.
 */
package com.alvivia.acloud.os.ui.adapter;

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
import com.alvivia.acloud.os.ui.calendar.CalendarHelper;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;

public class CalendarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private boolean leapYear = false;
	private int dayCount = 0;
	private int leadingBlanks = 0;
	/**
	 * Fixed at 42 entries, so getCount is the same for every month.
	 */
	private String[] dayLabels = new String[42];
	private CalendarHelper calendarHelper = null;
	private String yearText = "";
	private String monthText = "";
	private Map marks;
	private String todayDate;
	private String selectedDate;

	public CalendarAdapter(Context context, Resources resources, Map marks,
			int year, int month, int day) {
		this.marks = marks;
		// Pads to two digits, so month 3 becomes "03".
		String mm = month > 9 ? new StringBuilder().append(
				month).toString() : "0" + month;
		String dd = day > 9 ? new StringBuilder()
				.append(day).toString() : "0" + day;
		this.todayDate = new StringBuilder().append(year).append("-").append(mm)
				.append("-").append(dd).toString();
		// 初始化
		initialize(context, resources, year, month, day);
	}

	private void initialize(Context context, Resources resources, int year, int month,
			int day) {
		// Replaces the value built in the constructor with the device's current date, so the today
		// highlight does not depend on the day argument.
		todayDate = DateUtils.formatNow("yyyy-MM-dd");
		inflater = LayoutInflater.from(context);
		calendarHelper = new CalendarHelper();
		// getView builds every cell date from yearText and monthText, which setYearMonth leaves
		// unchanged.
		yearText = String.valueOf(year);
		monthText = String.valueOf(month);
		setYearMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	/**
	 * 填充calendarGridView
	 */
	private void fillDayLabels(int year, int month) {
		int i;
		for (i = 0; i < dayLabels.length; i++) {
			// Example: with leadingBlanks 2 and dayCount 31, cells 0 and 1 are empty, cells 2 to
			// 32 hold "1" to "31", and cells 33 to 41 are empty.
			if (i < leadingBlanks) {
				dayLabels[i] = "";
			} else if (i - leadingBlanks < dayCount) {
				dayLabels[i] = new StringBuilder().append(
						new StringBuilder().append(i - leadingBlanks + 1))
						.toString();
			} else {
				dayLabels[i] = "";
			}
		}
	}

	/**
	 * 设置年月
	 */
	public void setYearMonth(int year, int month) {
		leapYear = calendarHelper.isLeapYear(year);
		dayCount = calendarHelper.getDaysInMonth(leapYear, month);
		leadingBlanks = calendarHelper.getFirstWeekday(year, month);
		fillDayLabels(year, month);
	}

	/**
	 * 设置所选的日期
	 */
	public void setSelectedDate(String date) {
		this.selectedDate = date;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dayLabels.length;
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

		// A recycled view already carries its holder as tag; a new view gets it at the end of this
		// method.
		CalendarHolder holder = null;
		if (convertView == null) {
			holder = new CalendarHolder();
			convertView = inflater.inflate(R.layout.visit_calendar, parent,
					false);
			holder.dayText = (TextView) convertView
					.findViewById(R.id.tv_visit_date);
			holder.cycleIcon = (ImageView) convertView
					.findViewById(R.id.img_cycle);
			holder.frame = (FrameLayout) convertView
					.findViewById(R.id.frame_visit_date);
		} else {
			holder = (CalendarHolder) convertView.getTag();
		}

		String dayLabel = dayLabels[position];
		// 设置签到日期
		if (position < leadingBlanks) {
			// Blank cells get an empty date and a hidden view; the day branch shows the view again
			// because a recycled view may have been hidden.
			holder.date = "";
			// 不显示签到区域
			UiUtils.hideView(convertView);
		} else if (position - leadingBlanks < dayCount) {
			// Example: monthText "3" and dayLabel "9" give the date year-03-09.
			String mm = monthText.length() > 1 ? monthText : "0" + monthText;
			String dd = dayLabel.length() > 1 ? dayLabel : "0" + dayLabel;
			holder.date = new StringBuilder().append(yearText).append("-")
					.append(mm).append("-").append(dd).toString();
			// 显示签到区域
			UiUtils.showView(convertView);
		} else {
			holder.date = "";
			// 不显示签到区域
			UiUtils.hideView(convertView);
		}

		// The isEmpty checks keep an empty date from matching; today wins over the selection, and
		// the transparent case clears a background left on a recycled view.
		if (holder.date.equals(todayDate) && !TextUtils.isEmpty(todayDate)) {
			holder.frame.setBackgroundResource(R.drawable.curday_icon);
		} else if (holder.date.equals(selectedDate)
				&& !TextUtils.isEmpty(selectedDate)) {
			holder.frame.setBackgroundResource(R.drawable.selectday_icon);
		} else {
			holder.frame.setBackgroundColor(Color.TRANSPARENT);
		}

		// 设置标志
		if (TextUtils.isEmpty(dayLabel)) {
			// 日期为空，不显示拜访
			UiUtils.hideView(holder.cycleIcon);
		} else {
			// marks is keyed by the unpadded day label such as "9"; any non-null value shows the
			// icon.
			if (null == (String) marks.get(dayLabel)) {
				// 不显示拜访
				UiUtils.hideView(holder.cycleIcon);
			} else {
				// 显示拜访
				UiUtils.showView(holder.cycleIcon);
			}
		}

		holder.dayText.setText(dayLabel);
		convertView.setTag(holder);
		return convertView;
	}

}
