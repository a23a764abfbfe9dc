/*
 * Builds a 49-cell month grid: seven weekday headers, then the previous month's last days, every
 * day of the shown month and the next month's first days, each stored as "day.lunarText". The jump
 * constructor resolves the target month. init sizes the cells, and getCalendar fills dayNumber
 * through CalendarHelper and getWeek. getView builds each cell once and caches it by position,
 * marking today, weekends and dates with warnings for the user; days outside the month are blank.
 */
package com.alvivia.acloud.os.ui.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {
	private boolean isLeapyear = false;
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;
	private int lastDaysOfMonth = 0;
	private Context context;
	private String userId;
	/**
	 * Seven header cells plus six weeks of seven day cells.
	 */
	private String[] dayNumber = new String[49];
	/**
	 * Loaded from resources by the first instance that finds it null, then shared by all
	 * instances.
	 */
	private static String week[];
	/**
	 * Cell views by grid position, returned by getView instead of being rebuilt.
	 */
	private SparseArray viewCache = new SparseArray<View>();
	private CalendarHelper calendarHelper = null;
	private LunarCalendar festivalHelper = null;
	private String yearText = "";
	private String monthText = "";
	private LayoutInflater inflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d",
			Locale.getDefault());
	/**
	 * Grid position of today's cell, or -1 when the shown month does not contain today.
	 */
	private int currentFlag = -1;
	private String showYear = "";
	private String showMonth = "";
	private String animalsYear = "";
	private String leapMonth = "";
	private String cyclical = "";

	/**
	 * Today as "yyyy-M-d" with no leading zeros, so its parts compare with String.valueOf of the
	 * shown year, month and day.
	 */
	private String sysDate = "";
	private String sysYear = "";
	private String sysMonth = "";
	private String sysDay = "";
	private int weekHeaderHeight = 0;
	private int cellHeight = 0;
	private int greyColor = 0;
	private int lightOrangeColor = 0;

	public CalendarAdapter() {
		Date date = new Date();
		sysDate = sdf.format(date);
		sysYear = sysDate.split("-")[0];
		sysMonth = sysDate.split("-")[1];
		sysDay = sysDate.split("-")[2];
	}

	/**
	 * Moves month by jumpMonth and carries whole years. For example, 11 + 3 = 14 gives month 2
	 * of year + 1.
	 */
	public CalendarAdapter(Context context, Resources resources, int jumpMonth,
			int jumpYear, int year, int month, int day, String userId) {
		// The no-argument constructor runs first so today's parts are set before getWeek looks for
		// today.
		this();
		int stepYear = year + jumpYear;
		int stepMonth = month + jumpMonth;
		if (stepMonth > 0) {
			// Multiples of 12 land on December. For example, 24 gives month 12 of year + 1, not
			// month 0.
			if (stepMonth % 12 == 0) {
				stepYear = year + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// Java division truncates toward zero. So 0 gives December of year - 1, and -13
			// gives month 11 of year - 2.
			stepYear = year - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
		}
		init(context, resources, stepYear, stepMonth, day, userId);
	}

	private void init(Context context, Resources resources, int year, int month,
			int day, String userId) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.userId = userId;
		calendarHelper = new CalendarHelper();
		festivalHelper = new LunarCalendar();
		if (week == null) {
			week = resources.getStringArray(R.array.week);
		}
		DeviceInfo deviceInfo = new DeviceInfo(context);
		weekHeaderHeight = resources.getDimensionPixelSize(R.dimen.edit_height);
		// The context must be an Activity for this cast.
		int statusBarHeight = DialogUtils.getStatusBarHeight((Activity) context);
		// Six rows share the screen height left after the header, two item heights, and either
		// seventy_dip or, when a status bar height is known, a second header plus the status bar.
		// For example, screen 1920, header 96, item 144 and status bar 72 give (1920 - 192 - 288 -
		// 72) / 6 = 228.
		if(statusBarHeight == 0) {
			cellHeight = (deviceInfo.getScreenHeight() - weekHeaderHeight - resources.getDimensionPixelSize(R.dimen.item_height) * 2 - resources.getDimensionPixelSize(R.dimen.seventy_dip)) / 6;
		} else {
			cellHeight = (deviceInfo.getScreenHeight() - weekHeaderHeight * 2 - resources.getDimensionPixelSize(R.dimen.item_height) * 2 - statusBarHeight) / 6;
		}
		// Cells never come out shorter than the header; the fixed calendar_height is used instead.
		if (cellHeight < weekHeaderHeight) {
			cellHeight = resources.getDimensionPixelSize(R.dimen.calendar_height);
		}
		greyColor = resources.getColor(R.color.grey);
		lightOrangeColor = resources.getColor(R.color.light_orange);

		yearText = String.valueOf(year);
		monthText = String.valueOf(month);

		getCalendar(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	/**
	 * Index of day 1 after the seven headers and dayOfWeek leading cells. For example, dayOfWeek 3
	 * gives 10, and with 31 days getDaysCellEnd gives 40.
	 */
	public int getDaysCellStart() {
		return dayOfWeek + 7;
	}

	public int getDaysCellEnd() {
		return dayOfWeek + daysOfMonth + 7 - 1;
	}

	// Cells: one header row of weekday names, then days of the previous,
	// current and next month, each stored as "day.lunarText".
	private void getWeek(int year, int month) {
		int nextMonthDays = 1;
		for (int i = 0; i < dayNumber.length; i++) {
			if (i < 7) {
				// the trailing space keeps a second part after splitting on '.'
				dayNumber[i] = week[i] + "." + " ";
			} else if (i < dayOfWeek + 7) {
				// Offset that numbers the leading cells with the previous month's last days. With
				// 30 days and dayOfWeek 3 it is 21, so cells 7 to 9 show 28, 29 and 30.
				int lunarDay = this.lastDaysOfMonth - this.dayOfWeek + 1 - 7;
				String strLunarDate = festivalHelper.getLunarDate(year,
						month - 1, lunarDay + i, false);
				dayNumber[i] = (lunarDay + i) + "." + strLunarDate;
			} else if (i < daysOfMonth + dayOfWeek + 7) {
				// Day of the shown month for cell i, so dayOfWeek 3 puts day 1 at cell 10.
				int days = i - dayOfWeek + 1 - 7;
				String dayStr = String.valueOf(days);
				String strLunarDate = festivalHelper.getLunarDate(year, month,
						i - dayOfWeek + 1 - 7, false);
				dayNumber[i] = (i - dayOfWeek + 1 - 7) + "." + strLunarDate;
				// All three parts compare as unpadded strings, matching sysDate's format.
				if ((sysYear).equals(String.valueOf(year))
						&& (sysMonth).equals(String.valueOf(month))
						&& sysDay.equals(dayStr)) {
					currentFlag = i;
				}
				// Every day cell sets the same values, so afterwards these fields hold the shown
				// year and month, the zodiac, the cyclical name and the leap month, which is empty
				// when leapMonth is 0.
				setShowYear(String.valueOf(year));
				setShowMonth(String.valueOf(month));
				setAnimalsYear(festivalHelper.getZodiac(year));
				setLeapMonth(festivalHelper.leapMonth == 0 ? ""
						: String.valueOf(festivalHelper.leapMonth));
				setCyclical(festivalHelper.getGanzhi(year));
			} else {
				String strLunarDate = festivalHelper.getLunarDate(year,
						month + 1, nextMonthDays, false);
				dayNumber[i] = nextMonthDays + "." + strLunarDate;
				nextMonthDays++;
			}
		}

	}

	public String getDaysCell(int position) {
		return dayNumber[position];
	}

	/**
	 * All four fields must be set before getWeek reads them; calling this again refills dayNumber
	 * for another month.
	 */
	public void getCalendar(int curYear, int curMonth) {
		isLeapyear = calendarHelper.isLeapYear(curYear);
		daysOfMonth = calendarHelper.getDaysInMonth(isLeapyear, curMonth);
		dayOfWeek = calendarHelper.getFirstWeekday(curYear, curMonth);
		lastDaysOfMonth = calendarHelper.getDaysInMonth(isLeapyear, curMonth - 1);
		getWeek(curYear, curMonth);
	}

	public void setShowYear(String showYear) {
		this.showYear = showYear;
	}

	public void setShowMonth(String showMonth) {
		this.showMonth = showMonth;
	}

	public String getShowYear() {
		return showYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getShowMonth() {
		return showMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}

	public void setCyclical(String cyclical) {
		this.cyclical = cyclical;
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
		View cellView = null;
		// A cached cell is returned only when the grid passes a convertView, and it keeps the
		// content it was first built with.
		if (viewCache.get(position) != null && convertView != null) {
			cellView = (View) viewCache.get(position);
		} else {
			cellView = inflater.inflate(R.layout.calendar_item, parent, false);
			viewCache.append(position, cellView);
			cellView.setBackgroundColor(Color.WHITE);
			TextView textView = (TextView) cellView.findViewById(R.id.tvtext);

			// Header cells split into the weekday name and a blank; day cells split into the day
			// number and the lunar text.
			String dayText = dayNumber[position].split("\\.")[0];
			String lunarText = dayNumber[position].split("\\.")[1];
			int month = HtmlTextUtils.parseIntOrZero(showMonth);
			int day = HtmlTextUtils.parseIntOrZero(dayText);
			String monthStr;
			// Builds a zero-padded "yyyy-MM-dd" date for the weekend check and the warning lookup,
			// so month 3 and day 5 end in "-03-05".
			if (month < 10) {
				monthStr = "0" + month;
			} else {
				monthStr = "" + month;
			}
			String dayStr = day < 10 ? "0" + day : "" + day;
			String date = showYear + "-" + monthStr + "-" + dayStr;
			String firstOfMonth = showYear + "-" + monthStr + "-01";

			if (position < 7) {
				textView.setText(HtmlTextUtils.buildTitleWithSubtitle(context, dayText, R.color.white, lunarText, R.color.white));
				textView.setHeight(weekHeaderHeight);
				cellView.setBackgroundColor(greyColor);
			} else if (position < daysOfMonth + dayOfWeek + 7
					&& position >= dayOfWeek + 7) {
				textView.setHeight(cellHeight);
				if (currentFlag == position) {
					textView.setText(HtmlTextUtils.buildTitleWithSubtitle(context, dayText, R.color.white, lunarText, R.color.white));
					cellView.setBackgroundColor(lightOrangeColor);
				} else if (DateUtils.isWeekend(date)) {
					textView.setText(HtmlTextUtils.buildTitleWithSubtitle(context, dayText, R.color.orange, lunarText, R.color.black));
				} else
				{
					textView.setText(HtmlTextUtils.buildTitleWithSubtitle(context, dayText, R.color.black, lunarText, R.color.black));
				}

				// A warning marker appears only when userId is not blank and a new WarnDao counts
				// at least one warning for that user and date.
				if (!HtmlTextUtils.isBlank(userId)) {
					WarnDao warnDao = new WarnDao(context);
					int notificationCount = warnDao
							.countWarns(userId, date);
					if (notificationCount > 0) {
						ViewStub stub = (ViewStub) cellView
								.findViewById(R.id.viewStub_notifi);
						// Once a ViewStub has been inflated, findViewById no longer finds it,
						// hence the null check.
						if (stub != null) {
							stub.inflate();
						}
					}
				}
			} else {
				textView.setHeight(cellHeight);
				String otherMonthDate = null;
				if (position < (dayOfWeek + 7))
					otherMonthDate = DateUtils.addToDate(firstOfMonth, Calendar.MONTH, -1);
				else
					otherMonthDate = DateUtils.addToDate(firstOfMonth, Calendar.MONTH, 1);

				DateUtils.addDays(otherMonthDate, day - 1);

				// Days of the neighbouring months keep the cell height but show no text.
				textView.setText(new SpannableString(""));
			}
		}
		return cellView;
	}
}
