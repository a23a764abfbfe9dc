/*
 * Handles a choice in the sex popup: it dismisses the popup stored on the fragment, then writes
 * the chosen string to sexView for positions 0 and 1. Any other position only closes the popup.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class SexItemClickListener implements AdapterView.OnItemClickListener {
	final SexPickerClickListener parent;
	private final String[] sexOptions;

	SexItemClickListener(SexPickerClickListener clickListener,
			String[] sexOptions) {
		this.parent = clickListener;
		this.sexOptions = sexOptions;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		parent.fragment.sexPopup.dismiss();
		switch (position) {
		case 0:
			parent.fragment.sexView.setText(sexOptions[position]);
			break;
		case 1:
			parent.fragment.sexView.setText(sexOptions[position]);
			break;
		default:
			break;
		}
	}

}
