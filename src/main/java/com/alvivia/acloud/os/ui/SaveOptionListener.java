/*
 * Applies a pick from the save-option popup. Row 1 sets flowStep 0 and flowSta 1 and saves at
 * once. Any other row sets flowSta to 2 when flowEnd is 0, else to 3, and sends message 32 to
 * noteHandler instead of saving here.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class SaveOptionListener implements AdapterView.OnItemClickListener {
    final SaveClickListener parent;

    SaveOptionListener(SaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Dismissing first closes the popup whichever row was picked.
        parent.activity.popupWindow.dismiss();
        if (position == 1) {
            parent.activity.originalNote.flowStep = 0;
            parent.activity.originalNote.flowSta = 1;
            parent.activity.checkAndSave();
        } else {
            if (parent.activity.originalNote.flowEnd == 0) {
                parent.activity.originalNote.flowSta = 2;
            } else {
                parent.activity.originalNote.flowSta = 3;
            }
            parent.activity.noteHandler.sendEmptyMessage(32);
        }
    }
}
