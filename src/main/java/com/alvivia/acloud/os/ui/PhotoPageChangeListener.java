/*
 * Keeps the photo browser's page indicator in step with the pager. Only page selection is handled;
 * scroll events are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.alvivia.acloud.os.R;

class PhotoPageChangeListener implements OnPageChangeListener {

	final PhotoBrowser owner;

	PhotoPageChangeListener(PhotoBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// Position is zero-based, so page 0 of 5 shows as 1 of 5.
		String text = owner.getString(R.string.viewpager_indicator,
				position + 1, owner.viewPager.getAdapter().getCount());
		owner.indicator.setText(text);
	}

}
