package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alvivia.acloud.os.ui.calendar.CalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.Calendar;

/**
 * A page of the month pager: the days of one month with their reminder counts. "_data" holds the
 * base date, the months before it and the person's id.
 */
public class MonthPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String[] data = getArguments().getStringArray("_data");
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtils.parseDate(data[0]));
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(7);
		grid.setAdapter(new CalendarAdapter(getActivity(), getResources(), -Integer.parseInt(data[1]), 0,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), data[2]));
		return grid;
	}
}
