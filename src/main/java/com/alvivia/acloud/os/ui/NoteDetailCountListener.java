package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.CommentCountListener;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Updates the discussion count when the adapter reports a change.
 */
class NoteDetailCountListener implements CommentCountListener {
    final NoteDetailCursorCallback holder;

    NoteDetailCountListener(NoteDetailCursorCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onCountChanged(int count)
    {
        // A zero count is ignored, so the previous number stays on screen.
        if(count != 0)
        {
            UiUtils.showView(holder.activity.noDataText);
            UiUtils.showView(holder.activity.discussCountText);
            holder.activity.discussCountText.setText((new StringBuilder(String.valueOf(count))).toString());
        }
    }
}
