/*
 * Builds a centred TextView in code, with no layout file, and shows the third entry of ReownBiz's
 * current-user array in it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.dao.ReownBiz;

/**
 * The first page of the tab home screen: the signed-in user's name.
 */
public class HomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		String[] user = new ReownBiz(getActivity()).getCurrentUser();
		// Index 2 is read only when the array has at least three entries, so a null or shorter
		// array leaves the view empty.
		if (user != null && user.length > 2) {
			view.setText(user[2]);
		}
		return view;
	}
}
