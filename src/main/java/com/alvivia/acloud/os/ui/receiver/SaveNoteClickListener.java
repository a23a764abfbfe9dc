/*
 * Confirm button of the post-call popup: it starts saving the edited note for the current static
 * caller info, then removes the floating window right away without waiting for the save to finish.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.view.View;
import android.widget.EditText;

import com.alvivia.acloud.os.utils.FloatWindowHelper;

class SaveNoteClickListener implements View.OnClickListener {

    final PhoneStatReceiver receiver;
    private final EditText text;

    SaveNoteClickListener(PhoneStatReceiver receiver, EditText text) {
        this.receiver = receiver;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        receiver.saveNote(text, PhoneStatReceiver.itemInfo);
        FloatWindowHelper.removeView2(receiver.context);
    }
}
