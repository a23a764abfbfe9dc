/*
 * On any click, if a warning fragment exists, clears the activity's initialized flag and collapses
 * the warning layout.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class NoteActivityClickListener implements android.view.View.OnClickListener {
    final NoteActivity activity;

    NoteActivityClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.warnFragment != null)
        {
            // Clearing initialized lets NoteActivityFocusListener collapse the layout again on
            // later focus gains.
            activity.initialized = false;
            activity.warnFragment.collapseWarnLayout();
        }
    }
}
