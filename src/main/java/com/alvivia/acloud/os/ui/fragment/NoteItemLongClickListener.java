/*
 * Starts the note screen for a long-pressed week row. It passes that day's key with a midnight
 * time, using the same extras and request code as the calendar long-press.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteActivity;
import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WeekDayViewHolder;

class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final WaitFragment fragment;

    NoteItemLongClickListener(WaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Only positions below 7 are handled, and only those views are cast to WeekDayViewHolder;
        // later rows are ignored.
        if (position < 7) {
            // The row view's tag must be a WeekDayViewHolder. Its weekKey supplies the date part
            // of the time string.
            WeekDayViewHolder holder = (WeekDayViewHolder) view.getTag();
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), NoteDetailActivity.class);
            String dateTime = holder.weekKey + " 00:00";
            intent.putExtra("_type", 26);
            intent.putExtra("_data", new String[]{"1", dateTime});
            intent.setClass(fragment.getActivity(), NoteActivity.class);
            fragment.getRootActivity().startActivityForResult(intent, 26);
        }
        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}
