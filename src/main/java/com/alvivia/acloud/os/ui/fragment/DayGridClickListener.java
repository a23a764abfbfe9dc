/*
 * Turns taps on the future-month grid into a selected date and a warning reload. It uses the
 * shared static selectedDay and clickCount on WaitFutureFragment to toggle the selection. The year
 * always comes from today's date, while month and day come from the grid adapter. Both are
 * zero-padded before the date string is stored in selectedDate and passed to loadWarnings.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DateUtils;

class DayGridClickListener implements AdapterView.OnItemClickListener {
    final WaitFutureFragment fragment;

    DayGridClickListener(WaitFutureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String today = DateUtils.formatNow("yyyy-MM-dd");
        String[] curr = today.split("-");
        String scheduleDay = fragment.gridAdapter.getDayNumber(position);
        String scheduleMonth = fragment.gridAdapter.getMonthText();
        // Padding lets the month be compared with the two-digit month of today's date, e.g. "3"
        // becomes "03".
        if (Integer.valueOf(scheduleMonth) < 10) {
            scheduleMonth = "0" + scheduleMonth;

        }
        if (scheduleMonth.equals(curr[1])) {
            int day = Integer.valueOf(scheduleDay);
            if (Integer.valueOf(scheduleDay) < 10) {
                scheduleDay = "0" + scheduleDay;
            }
            String date = curr[0] + "-" + scheduleMonth + "-" + scheduleDay;
            fragment.selectedDate = date;
            // On the first tap the day is remembered, the cell is selected and its warnings are
            // loaded. A second tap on the same day deselects it without loading. A tap on another
            // day selects that day and loads it. In both of these cases clickCount returns to 0,
            // so the next tap starts over.
            if (fragment.clickCount == 0) {
                WaitFutureFragment.selectedDay = day;
                fragment.clickCount++;
                fragment.gridAdapter.setSelectedPosition(position, true);
                fragment.loadWarnings(false, false, date);
            } else if (WaitFutureFragment.selectedDay == day) {
                fragment.gridAdapter.setSelectedPosition(position, false);
                fragment.clickCount = 0;

            } else {
                fragment.gridAdapter.setSelectedPosition(position, true);
                fragment.clickCount = 0;

                fragment.loadWarnings(false, false, date);
            }

        } else {
            // Months other than today's month run through the same selection steps as the branch
            // above.
            int day = Integer.valueOf(scheduleDay);
            if (Integer.valueOf(scheduleDay) < 10) {
                scheduleDay = "0" + scheduleDay;
            }
            String date = curr[0] + "-" + scheduleMonth + "-" + scheduleDay;
            fragment.selectedDate = date;
            if (fragment.clickCount == 0) {
                WaitFutureFragment.selectedDay = day;
                fragment.clickCount++;
                fragment.gridAdapter.setSelectedPosition(position, true);
                fragment.loadWarnings(false, false, date);
            } else if (WaitFutureFragment.selectedDay == day) {
                fragment.gridAdapter.setSelectedPosition(position, false);
                fragment.clickCount = 0;
            } else {
                fragment.gridAdapter.setSelectedPosition(position, true);
                fragment.clickCount = 0;

                fragment.loadWarnings(false, false, date);
            }

        }
    }
}
