/*
 * Turns a click on a list item's tag view into saveWaitNote, passing the tag text; views without a
 * tag are ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

/**
 * 列表项目的提醒完成
 * 
 */
class ItemTagClickListener implements View.OnClickListener {
	final CursorResultCallback adapterCallback;

	ItemTagClickListener(CursorResultCallback adapterCallback) {
		this.adapterCallback = adapterCallback;
	}
	@Override
	public void onClick(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			adapterCallback.fragment.saveWaitNote(tag.toString());
		}
	}

}
