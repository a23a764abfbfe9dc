/*
 * Collapses the activity's warning layout when the editor is clicked, and does nothing while no
 * warnFragment exists.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class EditorClickListener implements View.OnClickListener {
    final NoteActivity activity;

    EditorClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.warnFragment != null) {
            activity.warnFragment.collapseWarnLayout();
        }
    }
}
