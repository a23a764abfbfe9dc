/*
 * Shows a loaded FriendModel on FriendDetailActivity. It sets the action buttons by whether the
 * friend is the current user, fills in name and account, and sets the head image. A null model
 * leaves the screen unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FriendDetailResultCallback implements ResultCallback{

	final FriendDetailActivity activity;
	
	FriendDetailResultCallback(FriendDetailActivity activity) {
		this.activity = activity;
	}

	public void showFriend(FriendModel friend) {
		if (friend == null) {
			return;
		}
		
		// Relies on currentUserId set by FriendDetailLoadTask. When viewing yourself, both the
		// send and add buttons are hidden; otherwise only send is shown, and add keeps its state.
		if (friend.friendId.equals(activity.currentUserId)) {
			UiUtils.hideView(activity.sendMsgButton);
			UiUtils.hideView(activity.addFriendButton);
		} else {
			UiUtils.showView(activity.sendMsgButton);
		}
		
		activity.nameText.setText(friend.friendName);
		activity.accountText.setText(friend.friendId);
		if (TextUtils.isEmpty(friend.friendHead)) {
			activity.headImage.setImageResource(R.drawable.friend);
		} else {
			// The decoded thumbnail is also cached under headPath, the http address recorded
			// during loading.
			Bitmap originBitmap = ImageUtils.loadListThumbnail(FriendDetailActivity.appContext, 
					".header", friend.friendHead);
			activity.headImage.setImageBitmap(originBitmap);
			AsyncImageLoader imageLoader = new AsyncImageLoader(activity);
			imageLoader.cacheBitmap(activity.headPath, originBitmap);
		}
	}

	@Override
	public void onResult(Object bean) {
		FriendModel friend = (FriendModel)bean;
		showFriend(friend);
	}
}
