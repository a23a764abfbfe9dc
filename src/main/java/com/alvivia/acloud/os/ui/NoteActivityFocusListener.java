package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Collapses the warning layout when a view gains focus, but only after NoteActivityClickListener
 * has cleared initialized.
 */
class NoteActivityFocusListener implements android.view.View.OnFocusChangeListener {
    final NoteActivity activity;

    NoteActivityFocusListener(NoteActivity noteactivity) {
        activity = noteactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        // Losing focus never collapses it.
        if(flag && !activity.initialized && activity.warnFragment != null){
            activity.warnFragment.collapseWarnLayout();
        }
    }
}
