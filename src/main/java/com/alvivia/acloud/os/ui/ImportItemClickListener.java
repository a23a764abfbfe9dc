/*
 * Toggles a contact row's checkbox on tap and keeps the adapter's checkedItems map in step, keyed
 * by the row's man id as a string.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.ManViewHolder;

class ImportItemClickListener implements AdapterView.OnItemClickListener {

    final ImportManActivity activity;

    ImportItemClickListener(ImportManActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view's tag must be a ManViewHolder; position and id are unused, and the id comes
        // from the holder instead.
        ManViewHolder holder = (ManViewHolder) view.getTag();
        long manId = holder.manId;
        // For example, manId 42 becomes the key "42", which is stored as both key and value.
        String key = manId + "";
        boolean checked = activity.adapter.checkedItems.containsKey(key);
        if (checked) {
            holder.checkBox.setChecked(false);
            activity.adapter.checkedItems.remove(key);
        } else {
            holder.checkBox.setChecked(true);
            activity.adapter.checkedItems.put(key, key);
        }
    }
}
