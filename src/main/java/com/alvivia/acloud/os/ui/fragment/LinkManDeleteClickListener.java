/*
 * Handles a delete tap in the link man list. With delete rights and a tagged view it asks for
 * confirmation and passes the tag to the confirm listener; without rights it shows a no-delete
 * message.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class LinkManDeleteClickListener implements View.OnClickListener {
	
	final LinkManListFragment linkmanFragment;

	LinkManDeleteClickListener(LinkManListFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onClick(View v) {
		// the link man id is stored in the view's tag
		if (linkmanFragment.canDelete()) {
			Object tag = v.getTag();
			// An untagged view does nothing, not even the message.
			if (tag != null) {
				UiUtils.showConfirmDialog(
						linkmanFragment.getRootActivity(), R.string.tip, R.string.is_del, 
						new LinkManDeleteConfirmListener(this, tag),
						new LinkManDialogDismissListener(this), null);
			}
		}else{
			linkmanFragment.listener.showMessage(R.string.no_del);
		}
	}
}
