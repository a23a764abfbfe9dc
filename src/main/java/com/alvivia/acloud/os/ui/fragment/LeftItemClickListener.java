/*
 * Handles a click in the left list: marks the row as selected, stores its id and name as the
 * sub-all button's tag, and loads its children into the right list. When the row's appCount is
 * zero or less, it hides the sub-all button and also reports the row itself as the choice, if a
 * ChoiceCallback is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ChoiceLeftViewHolder;
import com.alvivia.acloud.os.utils.UiUtils;

class LeftItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceFragment owner;

	LeftItemClickListener(ChoiceFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == null)
			return;

		// The row's holder carries its id, its name view and its app count.
		ChoiceLeftViewHolder holder = (ChoiceLeftViewHolder) view.getTag();
		String name = holder.nameView.getText().toString();
		if (this.owner.leftAdapter != null) {
			// Giving allButton the list background colour shows that it is no longer the
			// selection.
			this.owner.allButton.setBackgroundColor(this.owner.getResources().getColor(R.color.bg_list_choice_color));
			this.owner.leftAdapter.setSelectedId(holder.itemId);
			this.owner.leftAdapter.notifyDataSetChanged();
		}

		this.owner.subAllButton.setTag(new String[] { holder.itemId, name });
		if (holder.appCount > 0) {
			this.owner.subAllButton.setTag(new String[] { holder.itemId, name });
			UiUtils.showView(this.owner.subAllButton);
			this.owner.loadRightList(holder.itemId);
		} else {
			UiUtils.hideView(this.owner.subAllButton);
			this.owner.loadRightList(holder.itemId);
			// no children: the item itself is the choice
			if (parent != null && this.owner.choiceListener != null) {
				int type = this.owner.getArguments().getInt("_type", 0);
				this.owner.choiceListener.onChoiceMade(type, holder.itemId, name);
			}
		}

	}
}
