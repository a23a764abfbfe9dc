package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.CalendarHolder;

class VisitListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    VisitListItemClickListener(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        CalendarHolder holder = (CalendarHolder)tag;
        // A date cell stores its date in selectedDate, highlights it in the adapter and reloads
        // that day's visits. Cells without a date do nothing.
        if (!TextUtils.isEmpty(holder.date)) {
            activity.selectedDate = holder.date;
            if (activity.calendarAdapter != null) {
                activity.calendarAdapter.setSelectedDate(activity.selectedDate);
            }
            activity.loadVisits(holder.date, true);
        }
    }

    final VisitListActivity activity;
}
