package com.alvivia.acloud.os.ui.control;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListDialog popup;
	
	PopupItemClickListener(ListDialog popup) {
		this.popup = popup;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// 同时对于包含的项目进行判断
		if (popup.disabledPositions != null) {
			// Positions listed in disabledPositions are not clickable. For those the popup stays open and
			// the item listener is not called.
			boolean clickable = true;
			for (int disabledPosition : popup.disabledPositions) {
				if (disabledPosition == position) {
					clickable = false;
				}
			}
			if (clickable) {
				// The popup is dismissed before the click is forwarded.
				popup.dismiss();
				popup.itemClickListener.onItemClick(parent, view, position, id);
			}
		} else {
			popup.dismiss();
			popup.itemClickListener.onItemClick(parent, view, position, id);
		}
		
	}
}
