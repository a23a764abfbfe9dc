package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final AttributeFragment owner;

	ButtonClickListener(AttributeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		String type = this.owner.getArguments().getString("_type");
		// "B31" or "B32" leads to confirmDelete, "B22" to setEditable with true, and any other
		// type to confirmSave.
		if (!"B31".equals(type) && !"B32".equals(type)) {
			if ("B22".equals(type)) {
				this.owner.setEditable(true);
			} else {
				this.owner.confirmSave();
			}
		} else {
			this.owner.confirmDelete();
		}

	}
}
