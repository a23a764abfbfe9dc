/*
 * Shows a non-zero comment count reported by the adapter in the detail activity's count view. A
 * count of zero leaves every view as it was.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.CommentCountListener;
import com.alvivia.acloud.os.utils.UiUtils;

class NoteDetailCountListener implements CommentCountListener {
    final NoteDetailCursorCallback cursorCallback;

    NoteDetailCountListener(NoteDetailCursorCallback holder) {
        this.cursorCallback = holder;
    }

    @Override
    public void onCountChanged(int count)
    {
        if(count != 0)
        {
            // Having comments shows noDataText rather than hiding it, the same as
            // NoteDetailCursorCallback does.
            UiUtils.showView(cursorCallback.activity.noDataText);
            UiUtils.showView(cursorCallback.activity.discussCountText);
            cursorCallback.activity.discussCountText.setText((new StringBuilder(String.valueOf(count))).toString());
        }
    }
}
