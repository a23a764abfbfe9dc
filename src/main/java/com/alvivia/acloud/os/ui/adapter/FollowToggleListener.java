/*
 * Toggles a distribution row's operations panel on each tap of its name. When the panel is
 * visible, it is hidden and the name goes back to the normal color and drawable. Otherwise the
 * panel is shown and the name takes the highlight color and drawable.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class FollowToggleListener implements View.OnClickListener {

	final DistributionAdapter adapter;
	private final DistributionViewHolder holder;
	
	FollowToggleListener(DistributionAdapter adapter, DistributionViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(UiUtils.isVisible(holder.opLayout)) {
			holder.nameView.setTextColor(adapter.normalColor);
			UiUtils.setCompoundDrawable(adapter.resources, holder.nameView, adapter.normalDrawable, 2);
			UiUtils.hideView(holder.opLayout);
		} else {
			holder.nameView.setTextColor(adapter.highlightColor);
			UiUtils.setCompoundDrawable(adapter.resources, holder.nameView, adapter.highlightDrawable, 2);
			UiUtils.showView(holder.opLayout);
		}
	}

}
