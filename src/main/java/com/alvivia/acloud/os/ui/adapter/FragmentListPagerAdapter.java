/*
 * Pager adapter that serves fragments from a raw list, one page per element.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
	private List fragments;

	public FragmentListPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero pages, and getItem matches this by returning null
		// instead of indexing into it.
		return (fragments != null && !fragments.isEmpty()) ? fragments.size()
				: 0;
	}

	@Override
	public Fragment getItem(int index) {
		return (fragments != null && !fragments.isEmpty()) ? (Fragment) fragments
				.get(index) : null;
	}
}
