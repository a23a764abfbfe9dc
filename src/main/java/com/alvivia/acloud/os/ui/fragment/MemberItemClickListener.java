package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.MemberNewActivity;
import com.alvivia.acloud.os.ui.adapter.MemberItemViewHolder;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
	
	final MemberListFragment fragment;
	
	MemberItemClickListener(MemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Each row's tag must be a MemberItemViewHolder, or the cast throws. The detail screen opens
		// in edit mode for that member's id.
		MemberItemViewHolder viewHolder = (MemberItemViewHolder) view
				.getTag();
		Intent detailIntent = new Intent();
		detailIntent.putExtra("_itemId", viewHolder.memberId);
		detailIntent.putExtra("_edit", true);

		detailIntent.setClass(fragment.appContext,
				MemberNewActivity.class);
		fragment.startActivity(detailIntent);
	}
}
