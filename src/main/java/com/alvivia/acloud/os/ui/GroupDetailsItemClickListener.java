/*
 * Routes taps in the group member list by the row holder's type. Type -1 opens GroupLaunchActivity
 * with request code 1, and type 0 opens DeleteGroupMemberActivity with request code 3; both
 * receive the group id as "_itemId". Any other type opens a member view.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.MemberGroupViewHolder;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 查看群组成员信息(ListView)
 */
class GroupDetailsItemClickListener implements AdapterView.OnItemClickListener{

	final GroupDetailsActivity activity;
	
	GroupDetailsItemClickListener(GroupDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		MemberGroupViewHolder holder = (MemberGroupViewHolder)v.getTag();
		
		if (holder.type == -1) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", activity.getIntentItemId());
			intent.setClass(activity, GroupLaunchActivity.class);
			activity.startActivityForResult(intent, 1);
		} else if (holder.type == 0) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", activity.getIntentItemId());
			intent.setClass(activity, DeleteGroupMemberActivity.class);
			activity.startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent();
			intent.putExtra("_itemId", holder.userId);
			// User ids that isNumeric accepts open FriendDetailActivity, and all others open
			// DeptMemberActivity. Either one is started without expecting a result.
			if (HtmlTextUtils.isNumeric(holder.userId)) {
				intent.setClass(activity, FriendDetailActivity.class);
			} else {
				intent.setClass(activity, DeptMemberActivity.class);
			}
			activity.startActivity(intent);
		}
	}
}
