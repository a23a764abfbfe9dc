/*
 * Serves a fixed list of fragments to a ViewPager by position; a null list gives no pages, and
 * each element must be a Fragment.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter
{
	private List fragments;
	
	public TabPagerAdapter(FragmentManager fm, List fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount()
	{
		return this.fragments == null ? 0 : this.fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.fragments == null ? null : (Fragment) this.fragments.get(position);
	}
}
