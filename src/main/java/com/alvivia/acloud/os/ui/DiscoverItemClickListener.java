/*
 * Opens the screen for a tapped function row, choosing it by the row id cast to int and compared
 * against drawable ids. The ids must therefore be the rows' icon resources set in
 * FunctionListTask. The import row also passes "_type" 1, and the sync row starts a sync on that
 * row's icon instead of opening a screen. An id that matches no case does nothing.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.FunctionViewHolder;

/**
 * 功能列表项点击事件监听器
 */
class DiscoverItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoverActivity activity;

	DiscoverItemClickListener(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch ((int) id) {
		case R.drawable.tag_icon:
			intent.setClass(activity, TagActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.dir_icon:
			intent.setClass(activity, BookActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.org_member:
			intent.setClass(activity, MemberDeptActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.settings:
			intent.setClass(activity, SettingActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.sync_icon:
			// The sync row's view tag must be a FunctionViewHolder, so that its icon view can be
			// handed to startSync.
			FunctionViewHolder holder = (FunctionViewHolder) view.getTag();
			activity.startSync(holder.iconView);
			break;
		case R.drawable.upgrade_log:
			intent.setClass(activity, UpgradeLogActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.import_custom_icon:
			intent.putExtra("_type", 1);
			intent.setClass(activity, ImportManActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.account_icon:
			intent.setClass(activity, ManagerActivity.class);
			activity.startActivity(intent);
			break;
		case R.drawable.disport_icon:
			intent.setClass(activity, HtmlActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
