/*
 * Only page selection does anything. The dot row is rebuilt from the static pageCount, and the
 * focused dot follows the pager's current item rather than the position argument.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves the focused dot under the tile pages of ApplicationActivity.
 */
class AppPageChangeListener implements ViewPager.OnPageChangeListener {

	final ApplicationActivity activity;

	AppPageChangeListener(ApplicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateIndicators(ApplicationActivity.pageCount);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
