/*
 * Saves the edited member. When a file name is set, the save frame gives way to the edit frame and
 * editing is turned off before saveMember runs.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class MemberEditSaveClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	MemberEditSaveClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(fragment.fileName)) {
			UiUtils.hideView(fragment.saveFrame);
			UiUtils.showView(fragment.editFrame);
			fragment.setEditable(false);
			fragment.saveMember();
		} else {
			fragment.saveMember();
		}
	}

}
