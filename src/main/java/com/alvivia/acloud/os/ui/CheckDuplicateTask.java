/*
 * Checks the name typed on the detail screen for duplicates and routes the outcome to the
 * activity's handler, where message 3 leads to the save and message 5 asks whether to save anyway.
 * When offline, the check is skipped and message 3 is sent directly.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

class CheckDuplicateTask implements Callable {

	final CustomDetailActivity activity;

	CheckDuplicateTask(CustomDetailActivity activity) {
		this.activity = activity;
	}

	public Void doIt() {
		CustomerBiz dao = new CustomerBiz(activity);
		boolean isNetworkAvailable = dao.isNetworkAvailable();
		if (isNetworkAvailable) {
			String currentName = activity.nameEdit.getText().toString();
			String appId = activity.detailFragment.getDirectory()[0];
			String type = dao.resolveAttachTypeId("1");
			String checkResult = dao.checkItemName(activity.itemId, type, appId,
					currentName);
			// A hash-tagged result is only shown as a toast and no handler message is sent, so the
			// save does not go on.
			if (HtmlTextUtils.isHashTagged(checkResult)) {
				activity.toast.show(checkResult);
			} else if (HtmlTextUtils.isBlank(checkResult)) {
				activity.newCustomer.itemDup = 1;
				activity.handler.sendEmptyMessage(3);
			} else {
				String[][] duplicate = JsonUtils.fromJson(checkResult,
						String[][].class);
				// The verdict is read at row 1, column 1 of the decoded table; only 1 sets itemDup
				// to 1 and sends message 3, and any other value sends message 5.
				String dupRet = duplicate[1][1];
				int verdict = HtmlTextUtils.parseIntOrZero(dupRet);
				if (verdict == 1) {
					activity.newCustomer.itemDup = 1;
					activity.handler.sendEmptyMessage(3);
				} else if (verdict == 2) {
					activity.handler.sendEmptyMessage(5);
				} else {
					activity.handler.sendEmptyMessage(5);
				}
			}
		} else {
			activity.handler.sendEmptyMessage(3);
		}
		return null;
	}

	@Override
	public Object call() {
		return doIt();
	}

}
