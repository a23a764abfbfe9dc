/*
 * Resets the chat input on any touch of the view it is attached to: inputMode goes to 0,
 * resetInputState runs, and the panel, pager and grid are hidden.
 */
package com.alvivia.acloud.os.ui;

import android.view.MotionEvent;
import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMode = 0;
        activity.resetInputState();

        UiUtils.hideView(activity.moreLayout);
        UiUtils.showView(activity.emoticonsNormal);
        UiUtils.setInvisible(activity.emoticonsChecked);
        UiUtils.hideView(activity.viewPager);
        UiUtils.hideView(activity.gridContainer);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
