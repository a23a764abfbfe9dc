/*
 * Shows a customer list result in the activity's list view. The first result creates the
 * ContentValuesAdapter, and later results go to updateItems together with the refresh flag. It
 * sets minLoadCount to the result size and shows the overlay only for an empty refreshed list. It
 * always ends the list's refresh state.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.ContentValuesAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/**
 * 表示一个客户列表回调方法
 * 
 */
class CustomListCallback implements ResultCallback {
	final DistributionCustomActivity activity;

	private final boolean refresh;

	CustomListCallback(DistributionCustomActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onResult(Object result) {
		showCustomList((List) result);
	}

	/**
	 * 显示客户
	 * 
	 * @param results
	 *            结果
	 */
	public void showCustomList(List results) {
		if (results != null && !results.isEmpty()) {
			activity.listView.minLoadCount = results.size();
		} else {
			activity.listView.minLoadCount = 0;
		}

		if (activity.adapter == null) {
			String groupId = "", itemFor = "";
			// groupId and itemFor come from the login session array that CustomListTask fills when
			// it is unset; with no session, both stay empty.
			if (!HtmlTextUtils.isEmptyArray(activity.types)) {
				groupId = activity.types[3];
				itemFor = activity.types[1];
			}

			activity.adapter = new ContentValuesAdapter(activity,
					activity.listView, results, groupId, itemFor);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.updateItems(results, refresh);
		}

		if (refresh && (results == null || results.isEmpty())) {
			UiUtils.showView(activity.overlayer);
		} else {
			UiUtils.hideView(activity.overlayer);
		}

		activity.listView.onRefreshComplete();
	}
}
