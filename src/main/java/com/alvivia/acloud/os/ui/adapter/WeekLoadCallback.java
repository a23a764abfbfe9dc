/*
 * Receives the list of warnings loaded for one day and shows it by giving the list view a new
 * DayWarnListAdapter built on the grid adapter's context.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class WeekLoadCallback implements ResultCallback {
    final WeekGridAdapter adapter;

    private final MyListView listView;

    WeekLoadCallback(WeekGridAdapter adapter, MyListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public void onResult(Object result) {
        // The raw result is cast to List, so the task must return a List or null.
        onLoaded((List) result);
    }

    public void onLoaded(List itemWarns) {
        // A fresh adapter replaces the old one on each load instead of updating it in place.
        DayWarnListAdapter warnAdapter = new DayWarnListAdapter(this.adapter.context, itemWarns);
        listView.setAdapter(warnAdapter);
    }
}
