/*
 * Reacts to keyboard changes on the note screen by expanding or collapsing the warn fragment's
 * layout.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.KeyboardVisibilityCallback;

class NoteVisibilityListener implements KeyboardVisibilityCallback {
    final NoteActivity activity;

    NoteVisibilityListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        // Hiding collapses the layout only when the note was opened from the list; showing always
        // expands it, and a missing warn fragment is skipped in either case.
        if (!isVisible && activity.fromList) {
            if (activity.warnFragment != null) {
                activity.warnFragment.collapseWarnLayout();
            }
        } else {
            if (isVisible) {
                if (activity.warnFragment != null) {
                    activity.warnFragment.expandWarnLayout();
                }
            }
        }
    }
}
