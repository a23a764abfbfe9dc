/*
 * Shows a pageable month calendar under a header line that gives the Gregorian year and month for
 * the visible month. The header also shows any lunar leap month and the getGanzhi and getZodiac
 * year text for that month. onCreate looks up the views, attaches the add, nav and notification
 * click listeners, and starts CalendarLoadTask through runTask. refreshCalendar builds or
 * refreshes the MonthPagerAdapter from selectedDate and selectedId. A result from request code 3
 * replaces selectedId, shows the chosen label in notifText and calls refreshCalendar again.
 * currentPage keeps the pager position across refreshes once it has been centred.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MonthPagerAdapter;
import com.alvivia.acloud.os.ui.calendar.LunarCalendar;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class CalendarActivity extends BaseActivity {
	private FrameLayout reminderFrame;
	private ViewPager calendarPager;

	TextView notifText;
	private FrameLayout addFrame;
	private FrameLayout navFrame;

	private MonthPagerAdapter pagerAdapter;
	private LunarCalendar lunarCalendar;

	String selectedDate;
	String selectedId;
	TextView calendarText;
	private String yearLabel;
	private String monthLabel;
	private String leapLabel;

	/**
	 * Zero means the pager has not been positioned yet, so refreshCalendar replaces it with the
	 * middle page; a real position of page 0 is therefore never restored.
	 */
	int currentPage;

	private void initViews() {
		reminderFrame = (FrameLayout) findViewById(R.id.frame_remind_calendar);

		// The three labels are read once here and reused by every showDate call to build the
		// header text.
		Resources res = context.getResources();
		yearLabel = res.getString(R.string.year);
		monthLabel = res.getString(R.string.month);
		leapLabel = res.getString(R.string.leap);

		addFrame = (FrameLayout) findViewById(R.id.frame_add);
		navFrame = (FrameLayout) findViewById(R.id.frame_nav);
		notifText = (TextView) findViewById(R.id.textview_notif);

		calendarPager = (ViewPager) reminderFrame
				.findViewById(R.id.calendar_pager);

		calendarText = (TextView) reminderFrame.findViewById(R.id.tv_calendar);

	}

	private void bindListeners() {

		addFrame.setOnClickListener(new CalendarAddClickListener(this));
		navFrame.setOnClickListener(new CalendarNavClickListener(this));
		notifText.setOnClickListener(new CalendarNotifClickListener(this));
	}

	private void loadData() {

		runTask(new CalendarLoadTask(this), new CalendarLoadCallback(this));
	}

	/**
	 * Writes the header for offset 0 first, then hands the current date and id to the adapter and
	 * reattaches it so the pager redraws with the new selection.
	 */
	final void refreshCalendar() {
		showDate(calendarText, 0);
		final String id = selectedId;
		final String date = selectedDate;

		// The first call creates the adapter. Later calls keep the same adapter, give it new data
		// and call refresh so the pages reflect the new date and id.
		if (pagerAdapter == null) {
			pagerAdapter = new MonthPagerAdapter(getSupportFragmentManager());
			pagerAdapter.setData(date, id);
		} else {
			pagerAdapter.setData(date, id);
			pagerAdapter.refresh();
		}
		calendarPager.setAdapter(pagerAdapter);

		// start in the middle so the user can page both ways
		int maxPage = DateUtils.getPageCount() / 2;
		// Starts at half the page count so there are as many pages before as after. For example, a
		// count of 240 opens on page 120.
		if (currentPage == 0) {
			currentPage = maxPage;
		}
		calendarPager.setCurrentItem(currentPage, true);

		// A new listener is set on every refresh and replaces the previous one.
		calendarPager.setOnPageChangeListener(new CalendarPageChangeListener(this));

	}

	/**
	 * index is passed to DateUtils.getMonthRange as an offset from selectedDate. The first element
	 * of the returned range must be a year-month-day string with three dash-separated parts, or
	 * the array reads below throw.
	 */
	public void showDate(TextView dateText, int index) {
		if (lunarCalendar == null)
			lunarCalendar = new LunarCalendar();

		String strdate = DateUtils.getMonthRange(selectedDate, index)[0];
		String[] datestep = strdate.split("-");

		// parseIntOrZero turns any part that is not a number into 0, so a malformed part gives
		// year, month or day 0 rather than an exception.
		int syear = HtmlTextUtils.parseIntOrZero(datestep[0]);
		int smonth = HtmlTextUtils.parseIntOrZero(datestep[1]);
		int sday = HtmlTextUtils.parseIntOrZero(datestep[2]);

		// This fills fields on the shared lunarCalendar instance, and leapMonth is read from it
		// right after, so this call must come first.
		lunarCalendar.getLunarDate(syear, smonth, sday, false);
		StringBuffer lunardispString = new StringBuffer();
		// A leapMonth of 0 means the year has no leap month, which leaves lunarmon empty and skips
		// the leap segment below.
		String lunarmon = lunarCalendar.leapMonth == 0 ? "" : String
				.valueOf(lunarCalendar.leapMonth);


		lunardispString
				.append(syear)
				.append(yearLabel)
				.append(smonth)
				.append(monthLabel)
				.append("\t");
		  if (!HtmlTextUtils.isBlank(lunarmon)) {
            	lunardispString.append(leapLabel)
				.append(lunarmon)
				.append(monthLabel)
				.append("\t");
            }
		lunardispString.append(lunarCalendar.getGanzhi(syear))
				.append(yearLabel)
				.append("(")
				.append(lunarCalendar.getZodiac(syear))
				.append(yearLabel)
				.append(")");

		
		dateText.setText(lunardispString);
		dateText.setTextColor(Color.BLACK);
		dateText.setTypeface(Typeface.DEFAULT_BOLD);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 is handled. Its data must carry a "_data" array whose element 0 is
		// the new id and element 1 is the label shown in notifText.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				String[] selected = data.getStringArrayExtra("_data");
				selectedId = selected[0];
				notifText.setText(selected[1]);
				refreshCalendar();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_main);
		initViews();
		bindListeners();
		loadData();
	}
}
