/*
 * Opens ManActivity for the tapped list row when edit rights exist, passing the row's memberId as
 * _itemId; without rights it shows a no-edit message.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.ManActivity;
import com.alvivia.acloud.os.ui.adapter.LinkManListItem;

class LinkManItemClickListener implements AdapterView.OnItemClickListener {

	final LinkManListFragment linkmanFragment;

	LinkManItemClickListener(LinkManListFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (linkmanFragment.canEdit()){
		Object tag = view.getTag();
		if (tag != null) {
			 // The tag must be a LinkManListItem or this cast fails; an untagged row is ignored.
			 LinkManListItem item =  (LinkManListItem) tag;

			 Intent intent = new Intent();
			 intent.putExtra("_itemId", item.memberId);
			 intent.setClass(linkmanFragment.appContext, ManActivity.class);
			 linkmanFragment.startActivity(intent);
		}
		}
		else{
			linkmanFragment.listener.showMessage(R.string.no_edit);
		}
	}
}
