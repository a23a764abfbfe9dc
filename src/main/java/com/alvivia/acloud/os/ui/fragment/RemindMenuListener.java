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
	final WaitFragment fragment2;

	RemindMenuListener(WaitFragment fragment2) {
		this.fragment2 = fragment2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// menuPopup is set here because this listener is only attached to the popup built in
		// showPopupMenu.
		fragment2.menuPopup.dismiss();
		// Positions follow the order of R.array.remind_operate. Each case shows one view and hides
		// the other two.
		switch (position) {
		case 0: //列表视图
			UiUtils.showView(fragment2.waitList);
			UiUtils.hideView(fragment2.calendarLayout);
			UiUtils.hideView(fragment2.weekLayout);
			// The list reloads through its own refresh, which calls
			// WaitRefreshListener.onScrollStart.
			fragment2.waitList.startRefresh(); //刷新提醒列表
			break;
		case 1: //日历视图
			UiUtils.showView(fragment2.calendarLayout);
			UiUtils.hideView(fragment2.waitList);
			UiUtils.hideView(fragment2.weekLayout);
			String dateTime = DateUtils.formatNow("yyyy-MM-dd"); //取得当前日期
			fragment2.loadDay(dateTime, false);
			break;
		case 2:// 周视图
			UiUtils.showView(fragment2.weekLayout);
			UiUtils.hideView(fragment2.calendarLayout);
			UiUtils.hideView(fragment2.waitList);
			fragment2.loadWeekView(DateUtils.formatNow("yyyy-MM-dd"), false);
			break;
		}		
	}
}
