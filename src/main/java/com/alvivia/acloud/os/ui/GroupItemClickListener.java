/*
 * Toggles a group's selection when its list row is tapped. The row's holder supplies the group id,
 * the name and the checkbox. The static selectedItems map and the checkbox are updated together so
 * they stay in step.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.MultiselectGroupViewHolder;

/**
 * 小组项目点击事件
 *
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final MultiselectGroupActivity activity;

    GroupItemClickListener(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        MultiselectGroupViewHolder holder = (MultiselectGroupViewHolder) v.getTag();
        // The checkbox state decides the action. Checked rows are removed from the map, unchecked
        // ones are added as id to displayed name.
        if (holder.checkBox.isChecked()) {
            MultiselectGroupActivity.selectedItems.remove(holder.groupId);
            holder.checkBox.setChecked(false);
        } else {
            MultiselectGroupActivity.selectedItems.put(holder.groupId, holder.nameView.getText().toString());
            holder.checkBox.setChecked(true);
        }
    }
}
