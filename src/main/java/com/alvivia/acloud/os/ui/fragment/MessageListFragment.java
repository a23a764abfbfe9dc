package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.models.msg.EMMsgType;
import com.alvivia.acloud.os.ui.adapter.SessionAdapter;

/**
 * One page of the message centre: the sessions of one kind ("_type" 0 to 5: all, notices,
 * discussions, approvals, birthdays, invitations). Only notices and reminders (birthdays) have a
 * session type of their own; the other kinds have none and list nothing.
 */
public class MessageListFragment extends Fragment {
	private static final int[] SESSION_TYPES = { 0, EMMsgType.GroupType.NOTICE, -1, -1, EMMsgType.GroupType.REMIND, -1 };
	private Cursor cursor;

	/** The sessions of a kind; null for a kind with no session type. */
	public static Cursor querySessions(SessionDao dao, int kind) {
		if (kind == 0) {
			return dao.querySessions();
		}
		if (kind < 0 || kind >= SESSION_TYPES.length || SESSION_TYPES[kind] < 0) {
			return null;
		}
		return dao.querySessionsByType(SESSION_TYPES[kind]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		int kind = Integer.parseInt(getArguments().getString("_type"));
		if (cursor != null) {
			cursor.close();
		}
		cursor = querySessions(new SessionDao(getActivity()), kind);
		if (cursor != null) {
			listView.setAdapter(new SessionAdapter(getActivity(), cursor, listView, null));
		}
		return listView;
	}

	@Override
	public void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
