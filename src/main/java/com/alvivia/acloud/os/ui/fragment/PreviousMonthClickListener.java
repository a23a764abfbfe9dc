/*
 * Moves the month view one month back from the date in dateText's tag and leaves currentDate
 * unchanged. The current month triggers a refresh, and any other month loads that month.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import java.util.Calendar;

class PreviousMonthClickListener implements View.OnClickListener {

    PreviousMonthClickListener(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = fragment.dateText.getTag();
        if(tag != null) {
            String currentTime = tag.toString();
            String nextTime = fragment.shiftMonth(currentTime, -1);
            String timeStrs[] = nextTime.split("-");
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The shifted date splits on dashes into year and then month; a month part of "03"
            // parses to 3, which matches a 1-based month.
            if(Integer.valueOf(timeStrs[1]).intValue() == month && Integer.valueOf(timeStrs[0]).intValue() == year)
                fragment.refresh();
            else
                fragment.loadData(nextTime, null, false, false, true, true);
        }
    }

    final WaitFutureFragment fragment;
}
