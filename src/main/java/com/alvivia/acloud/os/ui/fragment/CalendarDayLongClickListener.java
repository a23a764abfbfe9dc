/*
 * Opens the note editor when a day cell of the month calendar is long-pressed. It builds a
 * zero-padded year-month-day string from the calendar adapter and sends it with a midnight time.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;

class CalendarDayLongClickListener implements AdapterView.OnItemLongClickListener {
    final WaitFragment fragment;

    CalendarDayLongClickListener(WaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        int startPosition = fragment.calendarAdapter.getDaysCellStart();
        int endPosition = fragment.calendarAdapter.getDaysCellEnd();
        // Only cells between the adapter's first and last day cell are handled, so filler cells
        // before and after the month do nothing.
        if ((startPosition <= position) && (position <= endPosition)) {
            Intent intent = new Intent();
            // The cell text is cut at its first dot, so a cell text of "5.x" yields "5".
            String scheduleDay = fragment.calendarAdapter.getDaysCell(position)
                    .split("\\.")[0];
            String scheduleYear = fragment.calendarAdapter.getShowYear();
            String scheduleMonth = fragment.calendarAdapter.getShowMonth();
            if (scheduleMonth.length() == 1) {
                scheduleMonth = "0" + scheduleMonth;
            }
            if (scheduleDay.length() == 1) {
                // Adding the int 0 to a String concatenates, so "7" becomes "07" and the date
                // keeps two-digit days.
                scheduleDay = 0 + scheduleDay;
            }
            String date = scheduleYear + "-" + scheduleMonth + "-" + scheduleDay;
            String datetime = date + " 00:00";
            intent.putExtra("_type", 26);
            intent.putExtra("_data", new String[]{"1", datetime});
            intent.setClass(fragment.getActivity(), NoteDetailActivity.class);
            fragment.getRootActivity().startActivityForResult(intent, 26);
        }
        // The long press is reported as consumed even when the position is outside the day range.
        return true;
    }
}
