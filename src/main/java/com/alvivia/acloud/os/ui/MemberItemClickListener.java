/*
 * Toggles a member in SelectMemberActivity's selectedMembers map, keyed by id with the displayed
 * name as value, and sets the row checkbox to match.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SelectMemberViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

class MemberItemClickListener implements MultTreeItemClickListener {
    final SelectMemberActivity activity;

    MemberItemClickListener(SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectMemberViewHolder holder = (SelectMemberViewHolder) view.getTag();
        String owner = activity.getIntent().getStringExtra("_owner");
        boolean canHaveNull = "B32".equals(owner);
        // checked is the state after this tap, the inverse of the box's current state.
        boolean checked = !holder.checkBox.isChecked();
        // the last member may only be unchecked when an empty selection is allowed
        if (!canHaveNull && activity.selectedMembers.size() == 1 && !checked) {
            // For example, with _owner not "B32" and one member selected, tapping that member
            // shows this toast and leaves both the map and the checkbox unchanged.
            activity.toaster.show(R.string.haveto_member);
        } else {
            if (!checked) {
                activity.selectedMembers.remove(holder.id);
            } else {
                String memberName = holder.nameView.getText().toString();
                activity.selectedMembers.put(holder.id, memberName);
            }
            holder.checkBox.setChecked(checked);
        }
    }
}
