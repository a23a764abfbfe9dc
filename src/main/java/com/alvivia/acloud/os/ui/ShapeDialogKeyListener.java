/*
 * Dialog key listener that consumes only the search key, returning true so the dialog does not act
 * on it. Every other key returns false and is handled normally.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShapeDialogKeyListener implements DialogInterface.OnKeyListener {

    final ShapeScreenActivity activity;

    ShapeDialogKeyListener(ShapeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            consume = true;
        }
        return consume;
    }
}
