/*
 * Toggles a tapped member in the session selection, keeping selectedMembers (id to shown name) and
 * the row's checkbox in step.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SessionMemberViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberSessionItemClickListener implements MultTreeItemClickListener {

	final MemberSessionActivity activity;

	MemberSessionItemClickListener(MemberSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		SessionMemberViewHolder holder = (SessionMemberViewHolder) view
				.getTag();

		// Only rows with a numeric id can be selected; taps on other rows are ignored.
		if (HtmlTextUtils.isNumeric(holder.id)) {
			// The selected owner can't be picked; a toast says so and nothing changes.
			if (holder.id.equals(this.activity.selectedOwner)) {
				this.activity.toaster.show(R.string.no_myself);
				return;
			}

			// The map follows the box's state before the tap, then the box flips. For example, an
			// unchecked row adds its id and name and becomes checked.
			boolean current = holder.checkBox.isChecked();
			if (current) {
				this.activity.selectedMembers.remove(holder.id);
			} else {
				String name = holder.nameView.getText().toString();
				this.activity.selectedMembers.put(holder.id, name);
			}
			holder.checkBox.setChecked(!current);

		}
	}

}
