/*
 * Fills the discover screen's account panel from a User: the name, the account type with its
 * colour, used and total space, and the head image. A null user shows the default head instead.
 */
package com.alvivia.acloud.os.ui;

import android.text.format.Formatter;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个用户信息回调
 * 
 */
class DiscoverUserInfoCallback implements ResultCallback {
	final DiscoverActivity activity;
	
	DiscoverUserInfoCallback(DiscoverActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 显示用户信息
	 * 
	 * @param user 用户
	 */
	public void showUserInfo(User user) {
		if (user == null) {
			activity.showDefaultHead();
		} else {
			activity.usernameView.setText(user.userName);
			activity.usernameView.setTag(user.userId);
			String[] types = activity.getResources().getStringArray(R.array.free_account);
			String vipType = DesCipher.decrypt(user.userLogin, user.userType);
			int value = HtmlTextUtils.parseIntOrZero(vipType);
			// The type number picks the colour: 1 gives free_color, 2 or 3 give base_color, and
			// anything else, including 0 or 4 and above, gives vip_color.
			if(value < 2 && value > 0) {
				activity.typeView.setTextColor(activity.getResources().getColor(R.color.free_color));
			} else if(value > 1 && value < 4) {
				activity.typeView.setTextColor(activity.getResources().getColor(R.color.base_color));
			} else {
				activity.typeView.setTextColor(activity.getResources().getColor(R.color.vip_color));
			}
			
			// The same number picks the label from the free_account string array, so type 2 shows
			// its third entry.
			activity.typeView.setText(types[value]);
			
			// Both space values are multiplied by 1024 * 1024 to get the byte counts
			// formatFileSize expects, e.g. 5 becomes 5242880.
			long userSize = user.userSpace * 1024 * 1024;
			long orgSize = user.orgSpace * 1024 * 1024;
			String userSpace = Formatter.formatFileSize(activity, userSize);
			String orgSpace = Formatter.formatFileSize(activity, orgSize);
			String sizeText = activity.getResources().getString(R.string.space_size, userSpace, orgSpace);
			activity.spaceView.setText(sizeText);
			// The bar takes the unscaled values, orgSpace as the maximum and userSpace as the
			// progress.
			activity.spaceProgress.setMax((int)user.orgSpace);
			activity.spaceProgress.setPressed(true);
			activity.spaceProgress.setProgress((int)user.userSpace);
			activity.showHead(user.serverImagePath);
		}
	}

	@Override
	public void onResult(Object result) {
		showUserInfo((User) result);
	}
}
