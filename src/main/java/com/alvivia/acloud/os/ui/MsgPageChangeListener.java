/*
 * Keeps the message centre's tab highlight on the page swiped to, by mapping the page index
 * through TabClickListener.IDS.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

/**
 * Marks the message centre's tab of the page swiped to.
 */
class MsgPageChangeListener implements ViewPager.OnPageChangeListener {
	final MsgFragmentActivity activity;

	MsgPageChangeListener(MsgFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page position n picks IDS[n], so the pager may have no more pages than IDS has entries.
		activity.showTab(TabClickListener.IDS[position]);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
