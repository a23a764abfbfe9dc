/*
 * Moves the month view one month forward from the date in dateText's tag and stores it in
 * currentDate. If the new year and month match today's, the fragment refreshes; otherwise it loads
 * that month. A null tag does nothing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener {

    NextMonthClickListener(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = fragment.dateText.getTag();
        if(tag != null) {
            String currentTime = tag.toString();
            fragment.currentDate = fragment.shiftMonth(currentTime, 1);
            String timeStrs[] = fragment.currentDate.split("-");
            // Calendar months start at 0, so adding 1 matches the month part of the date string.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if(Integer.valueOf(timeStrs[1]).intValue() == month && Integer.valueOf(timeStrs[0]).intValue() == year)
                fragment.refresh();
            else
                fragment.loadData(fragment.currentDate, null, false, false, true, true);
        }
    }

    final WaitFutureFragment fragment;
}
