/*
 * Shows the second filter tab: a ChoiceFragment of type 1 with data "B2" is created on the first
 * click, cached on the activity, and swapped into the frame.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

class TabTwoClickListener implements android.view.View.OnClickListener {

	final CustomListActivity activity;

	TabTwoClickListener(CustomListActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {

		if (activity.ownFragment == null) {
			activity.ownFragment = new ChoiceFragment();
			Bundle ownParams = new Bundle();
			ownParams.putInt("_type", 1);
			ownParams.putString("_data", "B2");
			activity.ownFragment.setArguments(ownParams);
		}
		activity.switchFragment(R.id.frame_add_custom, activity.ownFragment,
				false);
		UiUtils.hideView(activity.noteIcon);
		UiUtils.hideView(activity.bookIcon);
		UiUtils.hideView(activity.updateIcon);
		// A visible tagIcon means the panel is open for this tab, so this click closes it;
		// otherwise the click opens it.
		if (UiUtils.isVisible(activity.tagIcon)) {
			UiUtils.hideView(activity.selectedLayout);
			UiUtils.hideView(activity.tagIcon);
		} else {

			UiUtils.showView(activity.selectedLayout);
			UiUtils.showView(activity.tagIcon);
		}

	}

}
