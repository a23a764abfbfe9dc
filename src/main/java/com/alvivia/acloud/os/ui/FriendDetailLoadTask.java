/*
 * Loads one friend's details for FriendDetailActivity and returns them as a FriendModel, or null
 * when any check fails. It records the current user's id from the login session, fetches the
 * friend's info as JSON, checks the result code, and parses the result text as a table whose first
 * row fills the model. Errors are reported through the activity's messageHandler. currentUserId
 * and headPath are written onto the activity for FriendDetailResultCallback to read.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.FriendBiz;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

class FriendDetailLoadTask implements Callable{
	
	final FriendDetailActivity activity;
	
	FriendDetailLoadTask(FriendDetailActivity activity) {
		this.activity = activity;
	}

	public FriendModel loadFriend() {
		FriendBiz biz = new FriendBiz(activity);
		String itemId = activity.getIntentItemId();
		String[] sessions = biz.getLoginSession();
		FriendModel friend = null;
		// The do/while(false) block lets each failed check break out to the single return, where
		// friend is still null.
		do {
			if (HtmlTextUtils.isEmptyArray(sessions)) {
				activity.messageHandler.showMessage(R.string.error_unknow);
				break;
			}
			activity.currentUserId = sessions[0];
			
			String json = biz.getGoodInfo(itemId);
			if (HtmlTextUtils.isHashTagged(json)) {
				activity.messageHandler.showMessage(json);
				break;
			}
			
			BaseMsg msg = (BaseMsg) JsonUtils.fromJson(json, BaseMsg.class);
			// A negative result code means failure, and the result text is then shown as the
			// error.
			if (msg.getResultCode() < 0) {
				activity.messageHandler.showMessage(msg.getResultText());
				break;
			}
			
			List<ContentValues> values = JsonUtils.parseTable(msg.getResultText());
			// An empty or unparsable table ends the load silently with null.
			if (values == null || values.isEmpty()) {
				break;
			}
			
			ContentValues cv = values.get(0);
			friend = new FriendModel();
			friend.friendName = cv.getAsString("item_name");
			friend.friendId = cv.getAsString("item_id");
			friend.friendOrg = cv.getAsString("item_org");
			String headerFilePath = cv.getAsString("item_photo");
			if (TextUtils.isEmpty(headerFilePath)) {
				friend.friendHead = "";//无头像
			} else {
				String httpPhotoPath = HtmlTextUtils.ensureHttpPrefix(headerFilePath);
				activity.headPath = httpPhotoPath;
				headerFilePath = FileUtils.getHeaderFilePath(activity, httpPhotoPath);
				friend.friendHead = headerFilePath;
			}
		} while (false);
		return friend;
	}

	@Override
	public Object call() {
		return loadFriend();
	}
}
