/*
 * Handles clicks on a CustomListView load-more footer by showing the footer progress and asking
 * the refresh listener for more items.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class CustomListLoadMoreClickListener implements android.view.View.OnClickListener {
	
	final CustomListView list;
	
	CustomListLoadMoreClickListener(CustomListView list) {
		this.list = list;
	}
	
	@Override
	public void onClick(View view) {
		// 加载更多
		if (list.refreshListener != null && !UiUtils.isVisible(list.footerProgress)
		&& list.refreshState != 2
		&& list.refreshState != 4) {
			// The progress is shown first, so the visibility check ignores further clicks until
			// the list hides it again.
			UiUtils.showView(list.footerProgress);
			list.refreshListener.onScrollEnd();
		}
	}
}
