/*
 * Negative button of the tag delete confirmation: it only dismisses the dialog, so no deletion
 * task is started.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class CancelDeleteTagListener implements DialogInterface.OnClickListener {
    final TagListFragment fragment;

    CancelDeleteTagListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
