/*
 * Handles an edit tap in the link man list by opening ManActivity with the view's tag as _itemId,
 * or by showing a no-edit message when edit rights are missing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.ManActivity;

class LinkManEditClickListener implements View.OnClickListener {

	final LinkManListFragment linkmanFragment;

	LinkManEditClickListener(LinkManListFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onClick(View v) {
		// the link man id is stored in the view's tag
		if (linkmanFragment.canEdit()) {
			Object tag = v.getTag();
			// An untagged view is ignored silently; the tag's toString is sent, so the tag may be
			// of any type.
			if (tag != null) {
				Intent intent = new Intent();
				intent.putExtra("_itemId", tag.toString());
				intent.setClass(linkmanFragment.appContext, ManActivity.class);
				linkmanFragment.startActivity(intent);
			}
		} else {
			linkmanFragment.listener.showMessage(R.string.no_edit);
		}
	}
}
