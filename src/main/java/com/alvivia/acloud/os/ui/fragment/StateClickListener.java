/*
 * Opens the status popup: each click builds a new list popup from stateNames, stores it in
 * fragment.dropDownPopup so the item listener can dismiss it, and anchors it 30 pixels below
 * stateArrow.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class StateClickListener implements View.OnClickListener {

	final WaitAttributeFragment fragment;


	StateClickListener(WaitAttributeFragment waitAttributeFragment) {
		fragment = waitAttributeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dropDownPopup = UiUtils.createStringArrayPopup(
				fragment.getActivity(), fragment.stateNames,
				new StateItemClickListener(this), null);
		fragment.dropDownPopup.showAsDropDown(fragment.stateArrow, 0, 30);
	}
}
