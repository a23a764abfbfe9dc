/*
 * Page selections update the activity's current page and the heading; the two scroll callbacks do
 * nothing.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

import com.alvivia.acloud.os.utils.DateUtils;

/**
 * Keeps the heading and the remembered page on the month paged to.
 */
class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {
	final CalendarActivity activity;

	CalendarPageChangeListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// The offset counts from the middle page: the middle gives 0, one page right of it gives
		// -1, one page left gives 1.
		activity.showDate(activity.calendarText, DateUtils.getPageCount() / 2 - position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
