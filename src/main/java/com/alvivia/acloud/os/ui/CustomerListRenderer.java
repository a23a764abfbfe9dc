/*
 * Result callback that draws the loaded list as a chart in one of two frames: mode 1 uses
 * newCustomFrame and any other mode uses followCustomFrame. The target frame is cleared first, so
 * a null or empty result leaves it blank instead of showing an old chart. ChartBuilder builds the
 * chart with a mode-specific fill color, a shared marker color and padding. The chart is then
 * stretched to fill the frame on a white background.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.ChartBuilder;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Builds a chart view from the loaded list and puts it into the frame for the current mode */
class CustomerListRenderer implements ResultCallback {
    CustomerListRenderer(CustomerMainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Object result) {
        renderList((java.util.List)result);
    }

    public void renderList(java.util.List items) {
        if (mode == 1) {
            if (activity.newCustomFrame.getChildCount() > 0)
                activity.newCustomFrame.removeAllViews();
        } else
        if (activity.followCustomFrame.getChildCount() > 0)
            activity.followCustomFrame.removeAllViews();
        // Returns after clearing, so no chart is added for empty data.
        if (items == null || items.isEmpty())
            return;
        // Mode 1 gets rgb(145, 228, 203); every other mode gets rgb(145, 218, 223).
        int chartColor = mode != 1 ? Color.rgb(145, 218, 223) : Color.rgb(145, 228, 203);
        int markerColor = activity.getResources().getColor(R.color.time_min_color);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.twenty);
        View chartView = ChartBuilder.createChartView(activity, chartColor, markerColor, padding, items);
        chartView.setBackgroundColor(Color.WHITE);
        chartView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mode == 1)
            activity.newCustomFrame.addView(chartView);
        else
            activity.followCustomFrame.addView(chartView);
    }

    final CustomerMainActivity activity;
    /**
     * Selects the frame and the chart color; only the value 1 is treated specially.
     */
    private final int mode;
}
