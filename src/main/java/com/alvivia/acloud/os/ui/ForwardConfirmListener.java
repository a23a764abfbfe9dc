package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;

/**
 * 确认转发逻辑
 */
class ForwardConfirmListener implements DialogInterface.OnClickListener{

	final ForwardItemClickListener owner;
	private final String forwardId;
	private final String targetId;
	
	ForwardConfirmListener(ForwardItemClickListener owner, String forwardId, String targetId) {
		this.owner = owner;
		this.forwardId = forwardId;
		this.targetId = targetId;
	}
	
	/**
	 * On confirm, passes the item and target ids to forwardMessage, then shows the done message
	 * and closes the forward list.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChatHelper.forwardMessage(ForwardListActivity.appContext, forwardId, targetId);
		owner.activity.messageHandler.showMessage(R.string.send_finish);
		owner.activity.finish();
	}

}
