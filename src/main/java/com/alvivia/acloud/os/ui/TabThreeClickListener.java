/*
 * Shows the third filter tab using a cached ChoiceFragment of type 2, which is given no _data,
 * then toggles the selection panel.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

class TabThreeClickListener implements android.view.View.OnClickListener {

	final CustomListActivity activity;

	TabThreeClickListener(CustomListActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		if (activity.tagFragment == null) {
			activity.tagFragment = new ChoiceFragment();
			Bundle tagsParams = new Bundle();
			tagsParams.putInt("_type", 2);
			activity.tagFragment.setArguments(tagsParams);
		}

		activity.switchFragment(R.id.frame_add_custom, activity.tagFragment,
				false);

		UiUtils.hideView(activity.bookIcon);
		UiUtils.hideView(activity.tagIcon);
		UiUtils.hideView(activity.updateIcon);
		// A second click while noteIcon is still visible hides the panel; a click after another
		// tab shows it again, because that tab hid noteIcon.
		if (UiUtils.isVisible(activity.noteIcon)) {
			UiUtils.hideView(activity.selectedLayout);
			UiUtils.hideView(activity.noteIcon);
		} else {

			UiUtils.showView(activity.selectedLayout);
			UiUtils.showView(activity.noteIcon);
		}

	}

}
