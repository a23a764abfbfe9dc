package com.alvivia.acloud.os.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvivia.acloud.os.ui.fragment.WeekPageFragment;
import com.alvivia.acloud.os.utils.DateUtils;

/**
 * One page per week, the week of the base date in the middle (DateUtils.getWeekCount), each page
 * showing one person's (key) week. setData and refresh rebuild the pages.
 */
public class WeekPagerAdapter extends FragmentStatePagerAdapter {
	private String baseDate;
	private String key;

	public WeekPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(String date, String key) {
		this.baseDate = date;
		this.key = key;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/** How many weeks before the base date the page lies (negative: after it). */
	public int getWeekIndex(int position) {
		return getCount() / 2 - position;
	}

	/** The page's month and, in brackets, its week of the year. */
	public String getWeekTitle(int position) {
		String[] dates = DateUtils.getWeekDates(baseDate, getWeekIndex(position));
		return DateUtils.formatDate(dates[0], "y年M月") + "(" + DateUtils.getWeekOfYear(dates[0]) + ")";
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putStringArray("_data", new String[] { baseDate, String.valueOf(getWeekIndex(position)), key });
		Fragment fragment = new WeekPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return DateUtils.getWeekCount(null);
	}
}
