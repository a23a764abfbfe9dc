/*
 * Shows the first filter tab: it creates a ChoiceFragment once with type 0 and data "B21", swaps
 * it into the frame, then toggles the selection panel. The icons double as tab state, so the other
 * three are hidden before this tab's icon is checked.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

class TabOneClickListener implements android.view.View.OnClickListener {

	final CustomListActivity activity;

	TabOneClickListener(CustomListActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {

		// The fragment is cached on the activity, so repeat clicks reuse it and its arguments are
		// set only once.
		if (activity.dirFragment == null) {
			activity.dirFragment = new ChoiceFragment();
			Bundle dirParams = new Bundle();
			dirParams.putInt("_type", 0);
			dirParams.putString("_data", "B21");
			activity.dirFragment.setArguments(dirParams);
		}
		activity.switchFragment(R.id.frame_add_custom, activity.dirFragment,
				false);

		UiUtils.hideView(activity.noteIcon);
		UiUtils.hideView(activity.tagIcon);
		UiUtils.hideView(activity.updateIcon);
		// toggles this tab's panel
		if (UiUtils.isVisible(activity.bookIcon)) {
			UiUtils.hideView(activity.selectedLayout);
			UiUtils.hideView(activity.bookIcon);
		} else {

			UiUtils.showView(activity.selectedLayout);
			UiUtils.showView(activity.bookIcon);
		}
	}

}
