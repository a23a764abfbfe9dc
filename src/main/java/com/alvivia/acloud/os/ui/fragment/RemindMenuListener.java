/*
 * Handles the view-switch popup. It closes the menu, shows one of the list, month calendar or week
 * layouts and hides the other two, then loads data for the one shown.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 提醒菜单的单击事件
 * 
 */
class RemindMenuListener implements AdapterView.OnItemClickListener {
	final WaitFragment fragment;

	RemindMenuListener(WaitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.menuPopup.dismiss();
		// Positions follow the order of R.array.remind_operate. The calendar and week views open
		// at today's date with a non-silent load, which syncs with the server when network is
		// available.
		switch (position) {
		case 0: //列表视图
			UiUtils.showView(fragment.waitList);
			UiUtils.hideView(fragment.calendarLayout);
			UiUtils.hideView(fragment.weekLayout);
			fragment.waitList.startRefresh(); //刷新提醒列表
			break;
		case 1: //日历视图
			UiUtils.showView(fragment.calendarLayout);
			UiUtils.hideView(fragment.waitList);
			UiUtils.hideView(fragment.weekLayout);
			String dateTime = DateUtils.formatNow("yyyy-MM-dd"); //取得当前日期
			fragment.loadDay(dateTime, false);
			break;
		case 2:// 周视图
			UiUtils.showView(fragment.weekLayout);
			UiUtils.hideView(fragment.calendarLayout);
			UiUtils.hideView(fragment.waitList);
			fragment.loadWeekView(DateUtils.formatNow("yyyy-MM-dd"), false);
			break;
		}		
	}
}
