/*
 * Reports a right-list click to the fragment's ChoiceCallback as the fragment's type, the row's
 * item id and its displayed title; nothing happens when the activity does not implement
 * ChoiceCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.ChoiceRightViewHolder;

class RightItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceFragment owner;

	RightItemClickListener(ChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChoiceRightViewHolder holder = (ChoiceRightViewHolder) view.getTag();
		if (this.owner.choiceListener != null) {
			int type = this.owner.getArguments().getInt("_type", 0);
			String title = holder.titleView.getText().toString();
			this.owner.choiceListener.onChoiceMade(type, holder.itemId, title);
		}

	}
}
