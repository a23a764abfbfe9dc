/*
 * Collapses the activity's warning layout when a view gains focus; losing focus, or a null
 * warnFragment, leaves the layout unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
    final NoteActivity activity;

    FocusListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && activity.warnFragment != null) {
            activity.warnFragment.collapseWarnLayout();
        }
    }
}
