/*
 * Dialog button handler that only dismisses the dialog; the stored activity and the which argument
 * are not used.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class NoteDetailCancelListener implements android.content.DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDetailCancelListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
