/*
 * Click handler bound to one tag of a MultEditControlView: it removes the view for its stored
 * text, then reports that text to onRemoveListener when one is set.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class MultEditTagClickListener implements android.view.View.OnClickListener {
	
	final MultEditControlView owner;
	
	private final String text;
	
	MultEditTagClickListener(MultEditControlView owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public void onClick(View view) {
		// 移除子视图
		owner.removeItemView(text);
		if (owner.onRemoveListener != null) {
			owner.onRemoveListener.onTagClick(text);
		}
	}
}
