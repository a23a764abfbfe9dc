package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/**
 * Fills one day's nested list once its warns are loaded.
 */
class WeekLoadCallback implements ResultCallback {
    final WeekAdapter2 adapter;

    private final MyListView listView;

    WeekLoadCallback(WeekAdapter2 weekAdapter2, MyListView listView) {
        this.adapter = weekAdapter2;
        this.listView = listView;
    }

    @Override
    public void onResult(Object result) {
        // The result is expected to be the List returned by WeekLoadTask.
        onLoaded((List) result);
    }

    public void onLoaded(List itemWarns) {
        // A fresh adapter replaces whatever the list showed before, so the latest finished load
        // decides its contents.
        WarnListAdapter2 warnAdapter = new WarnListAdapter2(this.adapter.context, itemWarns);
        listView.setAdapter(warnAdapter);
    }
}
