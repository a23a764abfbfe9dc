package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the week title and the remembered page on the week paged to.
 */
class WeekPageChangeListener implements ViewPager.OnPageChangeListener {
	final WeekActivity activity;

	WeekPageChangeListener(WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.weekStartPage = position;
		activity.weekContent.setText(activity.weekAdapter.getWeekTitle(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
