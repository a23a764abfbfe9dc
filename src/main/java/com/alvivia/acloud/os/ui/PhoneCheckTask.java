/*
 * Decides how saving goes on for the contact's mobile number, reporting only through the
 * activity's two handlers. Offline, or with the number unchanged from the stored one, it sends the
 * save step at once. Otherwise the server's answer picks between showing its text, saving with
 * duplicate flag 1, asking the user (what 2) or a bad-number message.
 */
package com.alvivia.acloud.os.ui;

import android.util.Log;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.concurrent.Callable;

/**
 * Asks the server whether the contact's mobile number is already used
 * and tells the activity's handler how to go on.
 */
class PhoneCheckTask implements Callable<Void> {
	PhoneCheckTask(SaveManClickListener listener, String itemId,
			String itemPhone) {
		this.listener=listener;
		this.itemId=itemId;
		this.itemPhone=itemPhone;
	}

	final SaveManClickListener listener;
	private final String itemId;
	private final String itemPhone;

	public Void checkPhoneRepeat() {
		LinkManBiz store = new LinkManBiz(
				listener.activity);
		if (store.isNetworkAvailable()) {
			String originalMobile=store.getMobileById(itemId);
			if(itemPhone.equals(originalMobile)){
				listener.activity.linkMan.itemManDup = 1;
				listener.activity.manHandler.sendEmptyMessage(4);
				return null;
			}
			String reqResult = store.checkItemName(itemId,
					"itemman_mobi", null, itemPhone);
			// A reply marked by isHashTagged is shown as is and ends the check without any save
			// step.
			if (HtmlTextUtils.isHashTagged(reqResult)) {
				listener.activity.messageHandler.showMessage(reqResult);
			} else {
				if (HtmlTextUtils.isBlank(reqResult)) {
					listener.activity.linkMan.itemManDup = 1;
					listener.activity.manHandler.sendEmptyMessage(4);
				} else {
					String[][] values = JsonUtils.fromJson(reqResult,
							String[][].class);
					// The reply is read as a table of strings with the flag in row 1, column 1.
					// Unparseable text counts as 0, which falls to the error branch.
					int repeat =HtmlTextUtils.parseIntOrZero(values[1][1]); 
					if (repeat == 1) {
						listener.activity.linkMan.itemManDup = 1;
						listener.activity.manHandler.sendEmptyMessage(4);
					} else if (repeat == 2) {
						listener.activity.manHandler
								.sendEmptyMessage(2);
					} else {
						Log.e("TEST", "错误的手机号码时repeat=" + +repeat);
						listener.activity.messageHandler
								.showMessage(R.string.man_phone_error);
					}
				}
			}
		} else {
			listener.activity.manHandler.sendEmptyMessage(4);
		}
		return null;
	}

	@Override
	public Void call() throws Exception {
		return checkPhoneRepeat();
	}

}
