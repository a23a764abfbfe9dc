package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alvivia.acloud.os.ui.adapter.WeekGridAdapter;
import com.alvivia.acloud.os.utils.DateUtils;

/**
 * A page of the week pager: the days of one week with their reminders. "_data" holds the base
 * date, the weeks before it and the person's id.
 */
public class WeekPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String[] data = getArguments().getStringArray("_data");
		String[] dates = DateUtils.getWeekDates(data[0], Integer.parseInt(data[1]));
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(2);
		grid.setAdapter(new WeekGridAdapter(getActivity(), dates, data[2]));
		return grid;
	}
}
