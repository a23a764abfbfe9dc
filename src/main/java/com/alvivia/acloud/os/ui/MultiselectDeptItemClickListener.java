/*
 * Toggles a department's selection when its row is tapped. It keeps three things in step, all
 * keyed by department id: the row's checkbox, MultiselectDeptActivity's static selectedItems map
 * and the activity's editControl items.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.DeptViewHolder;

/**
 * 部门项目列表项目点击事件
 *
 */
class MultiselectDeptItemClickListener implements AdapterView.OnItemClickListener {

    final MultiselectDeptActivity activity;

    MultiselectDeptItemClickListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The row's tag must be a DeptViewHolder; the id and name come from it, not from position
        // or id.
        DeptViewHolder holder = (DeptViewHolder) view.getTag();
        String deptName = holder.nameView.getText().toString();
        String deptId = holder.deptId;

        // The checkbox's current state picks the branch: a checked row is removed from the map and
        // editControl, an unchecked one is added as id to name.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            MultiselectDeptActivity.selectedItems.remove(deptId);
            activity.editControl.removeItemView(deptId);
        } else {
            holder.checkBox.setChecked(true);
            MultiselectDeptActivity.selectedItems.put(deptId, deptName);
            activity.editControl.addItemView(deptName, deptId);
        }
    }
}
