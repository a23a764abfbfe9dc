/*
 * Result callback for member removal. A result that passes the isHashTagged check is shown in a
 * toast and the activity stays open. Any other result, including null, sets RESULT_OK and finishes
 * the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Handles the result of the member removal task, showing errors or closing the activity */
class MemberRemovalCallback implements ResultCallback {
    MemberRemovalCallback(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleRemoveResult((String)result);
    }

    public void handleRemoveResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showMessage(result);
        } else {
            // RESULT_OK is set before finish so the starting activity receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    final DeleteGroupMemberActivity activity;
}
