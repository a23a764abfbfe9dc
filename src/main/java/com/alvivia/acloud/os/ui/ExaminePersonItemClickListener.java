/*
 * Toggles the tapped person in the activity's dataBundle, keyed by item id with the displayed name
 * as value, and keeps the row's radio in step. Tapping a selected row removes it, and tapping it
 * again adds it back.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.CustomViewHolder;

class ExaminePersonItemClickListener implements AdapterView.OnItemClickListener {
    final SelectExaminePerson activity;

    ExaminePersonItemClickListener(SelectExaminePerson activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CustomViewHolder holder = (CustomViewHolder) view.getTag();
        if (activity.dataBundle.containsKey(holder.itemId)) {
            activity.dataBundle.remove(holder.itemId);
            holder.radio.setChecked(false);
        } else {
            holder.radio.setChecked(true);
            activity.dataBundle.putString(holder.itemId, holder.name.getText().toString());
        }
    }
}
