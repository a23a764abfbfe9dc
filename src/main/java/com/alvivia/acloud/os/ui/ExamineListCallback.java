/*
 * Builds the examine list's tab pages from a cursor of directory rows. Each row's item_no picks
 * one of the activity's three condition objects and tab labels. The row's item_id becomes that
 * condition's bookId and its item_name the tab text. One NoteListFragment is created per row, with
 * the chosen condition as its "_serializable" argument, and the pages back a new TabPagerAdapter
 * set on the activity's pager.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.fragment.NoteListFragment;
import com.alvivia.acloud.os.ui.fragment.SpinnerFragment;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ExamineListCallback implements ResultCallback {

    final ExamineListActivity activity;

    ExamineListCallback(final ExamineListActivity activity) {
        this.activity = activity;
    }

    public void handleList(final Cursor result) {
        // A null cursor leaves the pager untouched. An empty cursor still installs an adapter, but
        // with no pages.
        if (result != null) {
            List<SpinnerFragment> pages = new ArrayList<SpinnerFragment>();
            Bundle args = null;
            SpinnerFragment page = null;
            if (result.moveToFirst()) {
                do {
                    args = new Bundle();
                    int itemNo = result.getInt(result
                            .getColumnIndex("item_no"));
                    String id = result.getString(result
                            .getColumnIndex("item_id"));
                    String name = result.getString(result
                            .getColumnIndex("item_name"));
                    // Rows with item_no 1, 3 and 5 fill the unsubmitted, approving and approved
                    // tabs. Any other value falls back to the unsubmitted tab, so a later such row
                    // overwrites that tab's bookId and label.
                    if (itemNo == 1) {
                        activity.unsubmittedCondition.bookId = id;
                        activity.unsubmittedTab.setText(name);
                        args.putSerializable("_serializable",
                                activity.unsubmittedCondition);
                    } else if (itemNo == 3) {
                        activity.approvingCondition.bookId = id;
                        activity.approvingTab.setText(name);
                        args.putSerializable("_serializable",
                                activity.approvingCondition);
                    } else if (itemNo == 5) {
                        activity.approvedCondition.bookId = id;
                        activity.approvedTab.setText(name);
                        args.putSerializable("_serializable",
                                activity.approvedCondition);
                    } else {
                        activity.unsubmittedCondition.bookId = id;
                        activity.unsubmittedTab.setText(name);
                        args.putSerializable("_serializable",
                                activity.unsubmittedCondition);
                    }
                    // Pages are added in cursor order, so the row order decides the page order in
                    // the pager.
                    page = new NoteListFragment();
                    page.setArguments(args);
                    pages.add(page);
                } while (result.moveToNext());
            }
            // The cursor is closed here once all rows are read, so the caller must not use it
            // afterwards.
            result.close();
            activity.pagerAdapter = new TabPagerAdapter(
                    activity.getSupportFragmentManager(), pages);
            activity.pager.setAdapter(activity.pagerAdapter);
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleList((Cursor) result);
    }

}
