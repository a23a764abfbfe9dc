/*
 * Handles a tap on a forward target. It reads the id of the item to forward from the launching
 * intent and takes the target's id and name from the tapped row's ForwardViewHolder. It then asks
 * for confirmation in a message dialog: the confirm listener performs the forward, and the cancel
 * listener does nothing.
 */
package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ForwardViewHolder;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 转发目标集合 单击事件
 */
class ForwardItemClickListener implements AdapterView.OnItemClickListener{

	final ForwardListActivity activity;
	ForwardItemClickListener(ForwardListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String forwardId = activity.getIntent().getStringExtra("_forward_id");
		// Without a forward id there is nothing to send, so the tap is ignored before any dialog
		// is shown.
		if (HtmlTextUtils.isBlank(forwardId)) {
			return;
		}
		
		ForwardViewHolder holder = (ForwardViewHolder)view.getTag();
		String targetId = holder.groupId;
		String targetName = holder.name.getText().toString();
		
		Resources res = activity.getResources();
		String title = res.getString(R.string.tip);
		String info = res.getString(R.string.to_who, targetName);
		UiUtils.showMessageDialog(activity, title, info, 
				new ForwardConfirmListener(this, forwardId, targetId), 
				new ForwardCancelListener(this), null);
	}

}
