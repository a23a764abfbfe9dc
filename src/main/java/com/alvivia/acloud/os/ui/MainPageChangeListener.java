package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

import com.alvivia.acloud.os.R;

/**
 * Keeps the tab bar on the page swiped to: page 0 to 4 checks rbtn_1 to rbtn_5.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	private static final int[] TABS = { R.id.rbtn_1, R.id.rbtn_2, R.id.rbtn_3, R.id.rbtn_4, R.id.rbtn_5 };
	final MainNewActivity activity;

	MainPageChangeListener(MainNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position >= 0 && position < TABS.length) {
			activity.tabGroup.check(TABS[position]);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
