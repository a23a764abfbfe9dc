/*
 * Handler, bound to the looper of the thread that builds it, that turns message codes from
 * CreateCustomActivity's tasks and dialog listeners into UI steps: confirmation dialogs, name and
 * phone checks, and save calls.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class CustomActivityHandler extends Handler {

    final CreateCustomActivity activity;

    public CustomActivityHandler(CreateCustomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 5 comes from DuplicateCheckTask when the name check returns code 2; confirming
            // goes on through DuplicateConfirmListener.
            case 5:
                UiUtils.showConfirmDialog(activity, R.string.tip, R.string.custom_repeat_issave,
                                          new DuplicateConfirmListener(this), new CancelDialogListener(this), null);
                break;
            case 6:
                activity.checkCustomerName();
                break;
            case 7: {
                // obj must be a String[] holding at least the link man's id and mobile.
                String[] contact = (String[]) msg.obj;
                activity.validatePhone(contact[0], contact[1]);
                break;
            }
            // Codes 3 and 9 are often posted back to back; messages run in send order, so
            // confirmSave runs before saveAll.
            case 3:
                activity.confirmSave();
                break;
            case 9:
                activity.saveAll();
                break;
            // Code 4 comes from ItemManSaveTask when the phone check returns code 2.
            case 4:
                UiUtils.showConfirmDialog(activity, R.string.tip, R.string.phone_repeat_issave,
                                          new OverwriteItemManListener(this), new CancelItemManListener(this), null);
                break;
            default:
                break;
        }
    }

}
