/*
 * Binds the warning cursor produced by MonthCursorQuery to the future-month screen. On every call
 * it rebuilds the calendar grid adapter from the cursor rows. For months before the current one it
 * then clears the warning list; otherwise it feeds the cursor into the list adapter and shows the
 * divider only when rows exist. The two range strings given by loadData are stored as tags on the
 * left and right frames, and the shown date is written to the header.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.res.Resources;
import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.ui.calendar.WaitCalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Calendar;

class MonthCursorBinder implements ResultCallback {
    final WaitFutureFragment fragment;
    private final String date;
    private final String prevMonth;
    private final String nextMonth;

    MonthCursorBinder(WaitFutureFragment fragment, String date,
                      String prevMonth, String nextMonth) {
        this.fragment = fragment;
        this.date = date;
        this.prevMonth = prevMonth;
        this.nextMonth = nextMonth;
    }

    public void bindCursor(Cursor result) {
        Resources res = fragment.getActivity().getResources();
        String[] dateParts = date.split("-");
        int year = HtmlTextUtils.parseIntOrZero(dateParts[0]);
        int dateMonth = HtmlTextUtils.parseIntOrZero(dateParts[1]);
        int day = HtmlTextUtils.parseIntOrZero(dateParts[2]);
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int currentYear = cal.get(Calendar.YEAR);
        // toMapList walks the cursor and then rewinds it to the first row, so the same cursor can
        // still back the list adapter below.
        ArrayList list = fragment.toMapList(result);
        fragment.gridAdapter = new WaitCalendarAdapter(fragment.getActivity(), res,
                list, year, dateMonth, day);

        fragment.gridView.setAdapter(fragment.gridAdapter);
        // Copies the load count, which MonthCursorQuery may have changed while querying.
        fragment.listView.minLoadCount = fragment.searchModel.getLoadCount();

        try {
            // The year and the month are compared. A shown month earlier than the current
            // month hides and clears the list.
            if (year < currentYear || (year == currentYear && month > dateMonth)) {
                // In this branch the cursor is not handed to any adapter, so it is closed here
                // before the list adapter is dropped.
                if (result != null) {
                    result.close();
                }
                UiUtils.hideView(fragment.divider);
                fragment.listAdapter= null;
                fragment.listView.setAdapter( fragment.listAdapter);
            } else {
                // The first bind creates the adapter, with the nextMonth string given to its
                // checkbox listener. Later binds keep that adapter and only swap in the new
                // cursor.
                if (fragment.listAdapter == null) {
                    fragment.listAdapter = new WarnAdapter(fragment.getActivity(), result,
                            new DayCellClickListener(this, nextMonth), false);
                    fragment.listView.setAdapter(fragment.listAdapter);
                } else {
                    fragment.listAdapter.changeCursor(result);
                    fragment.listAdapter.notifyDataSetChanged();
                }
                if (result == null) {
                    UiUtils.hideView(fragment.divider);
                } else {
                    boolean hasData = result.moveToFirst();
                    if (hasData) {
                        UiUtils.showView(fragment.divider);
                    } else {
                        UiUtils.hideView(fragment.divider);
                    }
                }
            }
        } finally {
            // These calls run even if binding throws, so the list never stays in a refreshing
            // state and load-more stays off.
            fragment.listView.disableLoadMore();
            fragment.listView.onRefreshComplete();
        }
        fragment.leftFrame.setTag(prevMonth);
        fragment.rightFrame.setTag(nextMonth);
        fragment.dateText.setText(DateUtils.formatDate(date, "yyyy年MM月"));
        fragment.dateText.setTag(date);
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }
}
