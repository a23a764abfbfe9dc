/*
 * Opens the screen for a tapped type row in IndexActivity, choosing the target activity from the
 * holder's type id and its typeDefault code.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TypeDetailHolder;

class IndexItemClickListener implements AdapterView.OnItemClickListener {

    final IndexActivity activity;

    IndexItemClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * Branches are checked in order: the fixed type id wins over any typeDefault, then come "3",
     * "4", "1" and "5"; anything else, including a null typeDefault, falls through to the plain
     * NoteListActivity case.
     */
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // 通过view的tag属性拿到back，然后拿到事项的id
        TypeDetailHolder holder = (TypeDetailHolder) view.getTag();
        String typeId = holder.typeId;
        String typeDefault = holder.typeDefault;
        Intent intent = new Intent();
        if ("1c25712c18f19318ef7e3a88054f0347".equals(typeId)) {
            intent.setClass(activity, ExamineListActivity.class);
        } else if ("3".equals(typeDefault)) {
            // 考勤
            intent.setClass(activity, CheckInManagerActivity.class);
        } else if ("4".equals(typeDefault)) {
            // 待办
            intent.setClass(activity, WaitNewActivity.class);
        } else if ("1".equals(typeDefault)) {
            // For "1" the _data array carries the typeDefault as its second element; for "5" and
            // the fallback that element is an empty string.
            intent.putExtra("_data", new String[]{typeId, typeDefault});
            intent.setClass(activity, NoteListActivity.class);
        } else if ("5".equals(typeDefault)) {
            // Only the "5" branch adds the integer _type extra, with the value 154.
            intent.putExtra("_type", 154);
            intent.putExtra("_data", new String[]{typeId, ""});
            intent.setClass(activity, NoteListActivity.class);
        } else {
            intent.putExtra("_data", new String[]{typeId, ""});
            intent.setClass(activity, NoteListActivity.class);
        }
        activity.startActivity(intent);
    }
}
