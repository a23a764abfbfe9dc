/*
 * Applies a type pick: it dismisses the shared popup, shows the chosen interval name, and stores
 * the zero-based position in selectedType, the same index showNote uses into warnIntervalNames.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {

	final TypeClickListener listener;

	TypeItemClickListener(TypeClickListener listener) {
		this.listener = listener;
	}
	/**
	 * 预警类型点击事件
	 * **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		listener.fragment.dropDownPopup.dismiss();
		listener.fragment.typeText
				.setText(listener.fragment.warnIntervalNames[position]);
		listener.fragment.selectedType = position;
	}
}
