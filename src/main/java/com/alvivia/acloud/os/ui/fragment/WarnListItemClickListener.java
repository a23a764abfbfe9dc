/*
 * Opens the warning list for a tapped day cell of the month calendar. It sends the zero-padded
 * date together with the id kept as the header text's tag, which HeaderDateCallback sets.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.WarnListActivity;

class WarnListItemClickListener implements AdapterView.OnItemClickListener {
    final WaitFragment fragment;

    WarnListItemClickListener(WaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int startPosition = fragment.calendarAdapter.getDaysCellStart();
        int endPosition = fragment.calendarAdapter.getDaysCellEnd();
        // Filler cells outside the adapter's day range are ignored.
        if ((startPosition <= position) && (position <= endPosition)) {
            Intent intent = new Intent();
            String scheduleDay = fragment.calendarAdapter.getDaysCell(position)
                    .split("\\.")[0];
            String scheduleYear = fragment.calendarAdapter.getShowYear();
            String scheduleMonth = fragment.calendarAdapter.getShowMonth();
            if (scheduleMonth.length() == 1) {
                scheduleMonth = "0" + scheduleMonth;
            }
            if (scheduleDay.length() == 1) {
                // Int 0 plus a String concatenates and adds a leading zero, e.g. "9" becomes "09".
                scheduleDay = 0 + scheduleDay;
            }
            String date = scheduleYear + "-" + scheduleMonth + "-" + scheduleDay;
            Object scheduleTag = fragment.waitText.getTag();
            String scheduleContainerId;
            // Before the header is bound the tag is null, so an empty id is sent instead.
            if (scheduleTag == null) {
                scheduleContainerId = "";
            } else {
                scheduleContainerId = scheduleTag.toString();
            }
            intent.putExtra("_data", new String[]{date, scheduleContainerId});
            intent.setClass(fragment.getActivity(), WarnListActivity.class);
            // The list screen is started for a result with request code 26 through the root
            // activity.
            fragment.getRootActivity().startActivityForResult(intent, 26);
        }
    }
}
