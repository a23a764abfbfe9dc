/*
 * Saves the text typed in the discussion screen as a new local discussion record. The record gets
 * a fresh UUID, the current time as both first and last date, and flag 1, and then the item's
 * discussion count is incremented. Only when the network is available is PostDiscussRunnable
 * queued for the item; otherwise nothing further is done.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 表示一个发表一个讨论任务
 * 
 */
class PostDiscussTask implements Callable<Void> {
	final DiscussActivity activity;

	PostDiscussTask(DiscussActivity activity) {
		this.activity = activity;
	}

	public Void postDiscuss() {
		DiscussDao helper = new DiscussDao(activity);
		Discuss discuss = new Discuss();
		String itemId = activity.getItemId();
		discuss.itemBbsId = HtmlTextUtils.generateUuid();
		discuss.itemBbsItem = itemId;
		discuss.itemBbsText = activity.contentEdit.getText().toString();
		discuss.itemFirstDate = DateUtils.getNowDateTime();
		discuss.itemLastDate = DateUtils.getNowDateTime();
		discuss.itemFlag = 1;

		String[] loginInfo = helper.getLoginSession();
		// Without a login session, the user and org fields stay unset, but the record is still
		// inserted.
		if (loginInfo != null) {
			discuss.itemBbsUser = loginInfo[2];
			discuss.orgId = loginInfo[1];
		}

		helper.insertObject(discuss);
		NoteBiz noteBiz = new NoteBiz(activity);
		noteBiz.incrementBbsCount(itemId);

		if (helper.isNetworkAvailable()) {
			BackgroundExecutor.execute(new PostDiscussRunnable(this, helper, itemId));
		}
		return null;
	}

	@Override
	public Void call() {
		return postDiscuss();
	}
}
