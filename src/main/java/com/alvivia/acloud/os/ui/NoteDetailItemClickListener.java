/*
 * Handles a choice in the save popup after dismissing it. Position 1 sets flowStep 0 and flowSta 1
 * and copies the fragment's title into the note. Any other position sets flowSta from flowEnd and
 * sends message 2 to the activity handler.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class NoteDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NoteDetailActivity activity;

    NoteDetailItemClickListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.savePopup.dismiss();
        if(position == 1)
        {
            activity.note.flowStep = 0;
            activity.note.flowSta = 1;
            activity.note.itemName = activity.contentFragment.getTitle();
        } else
        {
            // flowEnd 0 gives status 2; any other value gives 3. Position 1 sends no message.
            if(activity.note.flowEnd == 0)
                activity.note.flowSta = 2;
            else
                activity.note.flowSta = 3;
            activity.handler.sendEmptyMessage(2);
        }
    }
}
