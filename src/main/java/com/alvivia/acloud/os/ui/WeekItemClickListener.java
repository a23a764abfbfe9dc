/*
 * Toggles a weekday in the list. The tapped position, as a decimal string, is added to or removed
 * from selectedDays, and the row's checkbox is set to match.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.WeekViewHolder;

class WeekItemClickListener implements AdapterView.OnItemClickListener {

    final SelectWeekDialogActivity activity;

    WeekItemClickListener(SelectWeekDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        WeekViewHolder holder = (WeekViewHolder) view.getTag();
        String key = new StringBuilder(String.valueOf(position)).toString();
        // Key and value are the same string; for example, position 3 stores "3" mapped to "3". A
        // second tap on the row therefore removes it.
        if (activity.selectedDays.containsKey(new StringBuilder(String.valueOf(position)).toString())) {
            holder.checkBox.setChecked(false);
            activity.selectedDays.remove(key);
        } else {
            holder.checkBox.setChecked(true);
            activity.selectedDays.put(key, key);
        }
    }
}
