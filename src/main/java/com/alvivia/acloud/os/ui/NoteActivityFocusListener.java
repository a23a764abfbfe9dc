/*
 * Collapses the warning layout when the watched view gains focus, but only while the activity is
 * not initialized and a warning fragment exists; losing focus does nothing.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class NoteActivityFocusListener implements android.view.View.OnFocusChangeListener {
    final NoteActivity activity;

    NoteActivityFocusListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus && !activity.initialized && activity.warnFragment != null){
            activity.warnFragment.collapseWarnLayout();
        }
    }
}
