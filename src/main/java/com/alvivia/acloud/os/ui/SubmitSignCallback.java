/*
 * Handles the server's answer to a sign submit. A tagged answer is shown as an error and keeps the
 * screen open. Otherwise the record is saved as sent, pending uploads are started, and the
 * activity is marked to finish.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SubmitSignCallback implements StringCallback {
    private final SignModel model;
    private final SignDao signApi;
    final SubmitSignTask outer;

    SubmitSignCallback(SubmitSignTask owner, SignModel model, SignDao signApi) {
        this.outer = owner;
        this.model = model;
        this.signApi = signApi;
    }

    @Override
    public void onResult(String result) {
        // A tagged result is shown to the user as the message itself.
        if (HtmlTextUtils.isHashTagged(result)) {
            outer.activity.shouldFinish = false;
            outer.activity.notifier.show(result);
        } else {
            // The submit task saves the record with flag 1. Setting 0 here, before saving, records
            // it as sent.
            model.itemFlag = 0;
            signApi.saveItem(model);
            outer.activity.uploadPending();
            outer.activity.shouldFinish = true;
        }
    }
}
