/*
 * Finishes SelectDeptActivity with the tapped department as its result. The department's id and
 * name go into a one-entry Bundle stored under "_key" in deptMap, and the adapter marks the item
 * checked. That same Bundle is then read back from deptMap and returned as the _data extra.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.DeptItemHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

class DeptItemClickListener implements MultTreeItemClickListener {
    final SelectDeptActivity activity;

    DeptItemClickListener(SelectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DeptItemHolder holder = (DeptItemHolder) view.getTag();
        String depId = holder.id;
        String depName = holder.nameView.getText().toString();
        Bundle picked = new Bundle();
        // The Bundle key is the department id and its value is the displayed name, so the caller
        // receives exactly one entry.
        picked.putString(depId, depName);
        activity.deptMap.put("_key", picked);

        activity.adapter.checkItem(depId);
        Intent data = new Intent();
        data.putExtra("_data", (Bundle) activity.deptMap.get("_key"));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
