package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.MemberNewActivity;
import com.alvivia.acloud.os.ui.adapter.MemberViewHolder2;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
	
	final MemberListFragment fragment;
	
	MemberItemClickListener(MemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Each row's tag must be a MemberViewHolder2, or the cast throws. The detail screen opens
		// in edit mode for that member's id.
		MemberViewHolder2 viewHolder = (MemberViewHolder2) view
				.getTag();
		Intent detailIntent = new Intent();
		detailIntent.putExtra("_itemId", viewHolder.memberId);
		detailIntent.putExtra("_edit", true);

		detailIntent.setClass(fragment.appContext,
				MemberNewActivity.class);
		fragment.startActivity(detailIntent);
	}
}
