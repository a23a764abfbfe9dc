package com.alvivia.acloud.os.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvivia.acloud.os.ui.fragment.MonthPageFragment;
import com.alvivia.acloud.os.utils.DateUtils;

/**
 * One page per month, the month of the base date in the middle (DateUtils.getMonthCount), each
 * page showing one person's (key) month. setData and refresh rebuild the pages.
 */
public class MonthPagerAdapter extends FragmentStatePagerAdapter {
	private String baseDate;
	private String key;

	public MonthPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(String date, String key) {
		this.baseDate = date;
		this.key = key;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/** How many months before the base date the page lies (negative: after it). */
	public int getMonthIndex(int position) {
		return getCount() / 2 - position;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putStringArray("_data", new String[] { baseDate, String.valueOf(getMonthIndex(position)), key });
		Fragment fragment = new MonthPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return DateUtils.getMonthCount();
	}
}
