/*
 * Opens the type popup: each click builds a list popup from warnIntervalNames, stores it in
 * fragment.dropDownPopup for the item listener to dismiss, and anchors it 30 pixels below
 * typeArrow.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class TypeClickListener implements View.OnClickListener {

	final WaitAttributeFragment fragment;
	
	
	TypeClickListener(WaitAttributeFragment waitAttributeFragment) {
		this.fragment = waitAttributeFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dropDownPopup = UiUtils.createStringArrayPopup(
				fragment.getActivity(), fragment.warnIntervalNames,
				new TypeItemClickListener(this), null);
		fragment.dropDownPopup.showAsDropDown(fragment.typeArrow, 0, 30);
	}
}
