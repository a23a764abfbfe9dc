/*
 * Builds a new popup of the sex_select strings on each click and stores it in the fragment's
 * sexPopup so SexItemClickListener can dismiss it. It then shows the popup below sexView.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class SexPickerClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	SexPickerClickListener(MemberEditFragment memberEditFragment) {
		this.fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		String[] sexArray = fragment.getResources().getStringArray(
				R.array.sex_select);
		fragment.sexPopup = UiUtils.createStringArrayPopup(
				fragment.getActivity(), sexArray, new SexItemClickListener(this,
						sexArray), null);
		fragment.sexPopup.showAsDropDown(fragment.sexView);
	}

}
