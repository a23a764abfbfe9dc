/*
 * Opens WarnListActivity for a tapped day in the week grid. It passes the day's key from its
 * WeekDayViewHolder and the current user id, or an empty id when none is set. The request code is
 * 0, a case WaitFragment.onActivityResult handles.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.WarnListActivity;
import com.alvivia.acloud.os.ui.adapter.WeekDayViewHolder;

/**
 * 周视图单击
 * 
 */
class WarnItemClickListener implements AdapterView.OnItemClickListener {
	final WaitFragment fragment;

	WarnItemClickListener(WaitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only cells at positions 0 to 6 respond; other positions do nothing.
		if(position < 7) {
			WeekDayViewHolder holder = (WeekDayViewHolder) view.getTag();
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), WarnListActivity.class);
			Object tag = fragment.waitText.getTag();
			String curId = tag == null ? "" : tag.toString();
			intent.putExtra("_data", new String[]{holder.weekKey, curId});
			fragment.getRootActivity().startActivityForResult(intent, 0);//打开当天的事件提醒
		}
	}
}
