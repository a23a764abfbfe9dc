/*
 * Shows an Owner loaded for a MemberDetailActivity: it fills the detail text views, shows or hides
 * the SMS and call buttons for each number, and loads the header thumbnail. A null owner leaves
 * the screen unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerLoadedCallback implements ResultCallback {

	final MemberDetailActivity activity;

	OwnerLoadedCallback(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		showOwner((Owner) result);
	}

	void showOwner(Owner owner) {
		// Besides filling views, the owner's parent id is stored in selectedId, which
		// MemberMoreItemClickListener checks rights against.
		if (owner != null) {
			// 设置数据
			activity.selectedId = owner.parentId;
			activity.accountView.setText(owner.itemId);
			activity.dayView.setText(owner.itemDay);
			activity.deptView.setText(owner.itemDept);
			activity.dutyView.setText(owner.itemDuty);
			activity.mailView.setText(owner.itemMail);
			activity.nameView.setText(owner.itemName);
			activity.qqView.setText(owner.itemQq);

			String mobi = owner.itemMobi;
			String tel = owner.itemTel;

			// Mobile and phone each control their own pair of buttons: a blank number hides both
			// its SMS and its call button.
			activity.mobileView.setText(mobi);
			activity.telView.setText(tel);
			String[] sexes = activity.getResources().getStringArray(
					R.array.sex_select);
			// itemSex is used as an index into R.array.sex_select, so it must lie within that
			// array's bounds or this throws.
			activity.sexView.setText(sexes[owner.itemSex]);

			// 设置不允许发短信，拨电话的按钮
			if (HtmlTextUtils.isBlank(mobi)) {
				UiUtils.hideView(activity.memSmsButton);
				UiUtils.hideView(activity.memCallButton);
			} else {
				UiUtils.showView(activity.memSmsButton);
				UiUtils.showView(activity.memCallButton);
			}

			if (HtmlTextUtils.isBlank(tel)) {
				UiUtils.hideView(activity.telSmsButton);
				UiUtils.hideView(activity.telCallButton);
			} else {
				UiUtils.showView(activity.telSmsButton);
				UiUtils.showView(activity.telCallButton);
			}

			// 加载图片
			Bitmap bmp = ImageUtils.loadListThumbnail(
					MemberDetailActivity.context, ".header", owner.locImgPath);
			// The thumbnail comes from the local path that LoadOwnerTask stored, and it is cached
			// under the normalized server URL stored with it.
			activity.headerImage.setImageBitmap(bmp);
			new AsyncImageLoader(MemberDetailActivity.context).cacheBitmap(
					owner.serImgPath, bmp);
		}
	}
}
