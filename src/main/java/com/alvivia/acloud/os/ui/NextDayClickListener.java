/*
 * Moves the visit list by calling DateUtils.addToDate with 2 and 1 on the date held in dateView's
 * tag, then refreshes with that date. Nothing happens when the tag is unset.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DateUtils;

class NextDayClickListener implements android.view.View.OnClickListener {

    NextDayClickListener(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object dateObj = activity.dateView.getTag();
        if (dateObj != null) {
            String date = DateUtils.addToDate(dateObj.toString(), 2, 1);
            activity.refresh(date, true);
        }
    }

    final VisitListActivity activity;
}
