/*
 * Completes a save after syncItem answers. A hash-tagged result is shown and leaves the visit
 * screen open. Otherwise the visit is stored locally with itemFlag 0, pending attachments go to a
 * background SignSaveTask, and the activity shows success, sets RESULT_OK and finishes.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.SignDao;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;

class SignSaveCallback implements StringCallback {

    SignSaveCallback(SignModelBuilder builder, SignModel model, SignDao service) {
        this.builder = builder;
        visitSession = model;
        signService = service;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            builder.activity.messageHandler.show(result);
            return;
        }
        // itemFlag is reset to 0 before the local save, replacing the 1 that SignModelBuilder set.
        visitSession.itemFlag = 0;
        signService.saveItem(visitSession);
        // Pending attachments are collected here, before the background task starts, and handed to
        // it as a map.
        HashMap pending = AttachmentManager.mergePending();
        SignSaveTask task = new SignSaveTask(this, pending, visitSession);
        BackgroundExecutor.execute(task);
        builder.activity.messageHandler.show(R.string.save_success);
        builder.activity.setResult(Activity.RESULT_OK);
        builder.activity.finish();
    }

    final SignModelBuilder builder;
    private final SignModel visitSession;
    private final SignDao signService;
}
