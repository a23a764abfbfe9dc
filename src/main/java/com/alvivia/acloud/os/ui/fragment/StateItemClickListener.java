/*
 * Applies a status pick: it dismisses the shared popup, shows the chosen name, and stores position
 * plus one as both the tag and currentWarnStatus, so the first entry becomes status 1.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {

	final StateClickListener listener;
	
	StateItemClickListener(StateClickListener stateClickListener) {
		this.listener = stateClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listener.fragment.dropDownPopup.dismiss();
		listener.fragment.stateText.setText(listener.fragment.stateNames[position]);
		listener.fragment.stateText.setTag(position+1);
		listener.fragment.currentWarnStatus=position+1;
	}
}
