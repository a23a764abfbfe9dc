/*
 * Builds the paged grid once data has loaded. It inflates one GridView page for each eight cursor
 * rows and gives each a CategoryGridAdapter for its page index. It then sets a new
 * ViewPagerAdapter, updates the page indicators and finally calls onPagesReady.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.GridView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.CategoryGridAdapter;
import com.alvivia.acloud.os.ui.adapter.ViewPagerAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class PagedGridCallback implements ResultCallback {

    final ApplicationActivity activity;

    PagedGridCallback(ApplicationActivity activity) {
        this.activity = activity;
    }

    /**
     * The page count and the adapters both use activity.cursor; the data argument is not read.
     */
    public void setupPages(Cursor data) {
        // eight items per page, rounded up
        int pageCount = (activity.cursor.getCount() + 8 - 1) / 8;
        // Stored in a static field shared by every ApplicationActivity instance.
        ApplicationActivity.pageCount = pageCount;
        // Cleared before rebuilding so that a repeated result does not add extra pages.
        activity.pageViews.clear();

        for (int i = 0; i < pageCount; i++) {
            View pageView = activity.inflater.inflate(R.layout.langsi_popup_gridview, null);
            GridView gridView = (GridView) pageView.findViewById(R.id.langsi_popup_gridview);
            CategoryGridAdapter adapter = new CategoryGridAdapter(activity, i, activity.cursor);
            gridView.setAdapter(adapter);
            activity.pageViews.add(pageView);
        }

        activity.pagerAdapter = new ViewPagerAdapter(activity.pageViews, activity.pager);
        activity.pager.setAdapter(activity.pagerAdapter);
        activity.pagerAdapter.notifyDataSetChanged();
        activity.updateIndicators(pageCount);

        activity.onPagesReady();
    }

    @Override
    public void onResult(Object result) {
        setupPages((Cursor) result);
    }

}
