/*
 * Fragment showing a month grid of warning dates and a list of that month's warnings, with frames
 * to step between months and pull-to-refresh. Loads go through loadData, which runs
 * MonthCursorQuery behind a progress dialog and hands the cursor to MonthCursorBinder. Grid taps
 * go through DayGridClickListener to loadWarnings, and checkbox taps in the list reach saveItem.
 * Views are bound in onViewCreated and searchModel is created in onCreate, both before refresh
 * runs in onActivityCreated, because the query and the binder use them.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SearchModel;
import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.ui.calendar.WaitCalendarAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({"HandlerLeak"})
public class WaitFutureFragment  extends SpinnerFragment {
    // selectedDay and clickCount are static, so the grid's toggle state is shared by every
    // instance and outlives a single fragment instance.
    public static int selectedDay = 0;
    public static int clickCount = 0;
    GridView gridView;
    CustomListView listView;
    ImageView divider;
    TextView dateText;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    SearchModel searchModel;
    WarnAdapter listAdapter;
    boolean needsReset;
    String currentDate;
    WaitCalendarAdapter gridAdapter;
    String itemId;
    // Cleared by saveItem. SaveItemTask sets it when the edit right is missing, and
    // WarnCheckSaveResultCallback then reverts the checkbox.
    boolean editBlocked;
    // Starts as today's date and is overwritten by loadData and by grid taps.
    String selectedDate = DateUtils.formatNow("yyyy-MM-dd");
    // Any message posted to this handler triggers a reload from the cache.
    Handler handler = new RefreshHandler(this);

    // Holds the last date passed to loadWarnings and is returned by getCurrentDate. It is null
    // until the first call.
    private String pendingDate;

    private void bindViews(View contentView) {
        gridView = (GridView) contentView.findViewById(R.id.gv_wait);
        listView = (CustomListView) contentView.findViewById(R.id.lv_wait);
        divider = (ImageView) contentView.findViewById(R.id.img_divider);
        dateText = (TextView) contentView.findViewById(R.id.tv_date);
        leftFrame = (FrameLayout) contentView.findViewById(R.id.frame_to_left);
        rightFrame = (FrameLayout) contentView.findViewById(R.id.frame_to_right);
    }

    void saveItem(final CheckBox checkBox, final String itemInfo, final String date) {
        // Reset before each save, so a block left by an earlier save cannot revert this checkbox.
        editBlocked = false;
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving,
                new SaveItemTask(this, itemInfo),
                new WarnCheckSaveResultCallback(this, checkBox), null);
    }

    final void loadData(final String date, final String rangeDate, final boolean fromCache,
                        final boolean forceRefresh, final boolean preferLocal, final boolean unusedFlag) {
        // A forced load resets paging before the query reads the next page.
        if (forceRefresh) {
            searchModel.toZero();
        }
        if (date != null) {
            selectedDate = date;
        }
        // Both range strings go to the query as its window and to the binder for the frame tags.
        // Without a range date, the given date itself is used for the second one.
        String prevMonth = DateUtils.getMonthStartOf(date);
        String nextMonth = HtmlTextUtils.isBlank(rangeDate) ? DateUtils.toDateString(date)
                : DateUtils.toDateString(rangeDate);
        DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
                R.string.loading, new MonthCursorQuery(this, fromCache, prevMonth, nextMonth,
                        forceRefresh, preferLocal, date), new MonthCursorBinder(this,
                        date, prevMonth, nextMonth),
                new LoadFailureCallback(this));
    }

    void loadWarnings(boolean shouldReset, boolean forceLoad, String date) {
        // Stored before the async load starts. getCurrentDate returns this value.
        pendingDate = date;
        if (shouldReset) {
            searchModel.toZero();
        }
        DialogUtils.runAsync(new WaitCursorLoader(this, date, forceLoad, shouldReset),
                new WaitCursorCallback(this), new WaitErrorCallback(this));
    }


    private void bindListeners() {
        gridView.setOnItemClickListener(new DayGridClickListener(this));
        listView.setOnItemClickListener(new WaitFutureItemClickListener(this));
        leftFrame.setOnClickListener(new PreviousMonthClickListener(this));
        rightFrame.setOnClickListener(new NextMonthClickListener(this));
        listView.setonRefreshListener(new WaitScrollListener(this));
    }

    final void refresh() {
        // Clears the stored list content, then loads today's month with a forced query that resets
        // paging and fetches from the network when online.
        PrefsUtils.putStringPref(appContext, "waitContent", "");
        currentDate = DateUtils.formatNow("yyyy-MM-dd");
        loadData(currentDate, null, false, true, true, false);
    }

    public String getCurrentDate() {
        return pendingDate;
    }

    public String getSelectedDate() {
        return selectedDate;
    }


    // Moves a year-month-day string by direct months and returns day 1 of that month without zero
    // padding. For example, month 12 plus 1 gives month 1 of the next year, and month 1 minus 1
    // gives month 12 of the previous year.
    public String shiftMonth(String calendarText, int direct) {
        String[] ymd = calendarText.split("-");
        int month = Integer.valueOf(ymd[1]) + direct;
        int year = Integer.valueOf(ymd[0]);
        if (month > 12) {
            month = 1;
            year++;
        } else if (month <= 0) {
            month = 12;
            year--;
        }
        ymd[1] = new StringBuilder(String.valueOf(month)).toString();
        ymd[2] = "1";
        calendarText = new StringBuilder(String.valueOf(year)).append("-")
                .append(ymd[1]).append("-").append(ymd[2]).toString();
        return calendarText;
    }

    // Builds one map per cursor row, holding the warn date and the warn state as text. It then
    // rewinds the cursor to its first row so callers can read it again. A null cursor gives an
    // empty list.
    public ArrayList toMapList(Cursor cursor) {
        ArrayList arrayList = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap map = new HashMap();
                map.put("date",
                        cursor.getString(cursor.getColumnIndex("item_warndate")));
                map.put("warnState", new StringBuilder(String.valueOf(cursor
                        .getInt(cursor.getColumnIndex("item_warn")))).toString());
                arrayList.add(map);
            }
            cursor.moveToFirst();
        }
        return arrayList;
    }

    public void setItemId(String itemId) {
        // MonthCursorQuery reads this argument on every query, so the refresh that follows already
        // uses the new id.
        getArguments().putString("_itemId", itemId);
        refresh();
    }

    // Clears the stored list content and reads today's month from the local store only, without
    // resetting paging.
    public void reload(String itemId) {
        PrefsUtils.putStringPref(appContext, "waitContent", "");
        currentDate = DateUtils.formatNow("yyyy-MM-dd");
        loadData(currentDate, null, true, false, false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchModel = new SearchModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wait_future, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
    }
}
