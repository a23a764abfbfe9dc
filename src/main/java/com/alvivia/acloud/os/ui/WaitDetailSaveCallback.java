/*
 * Handles a finished save. A detail page opened without an "_itemId" extra is treated as a new
 * entry: it returns RESULT_OK and closes so the caller can refresh. An existing entry stays open,
 * leaves edit mode, hides the attachment strip and sets isSaved.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 保存成功后的回调
 */
class WaitDetailSaveCallback implements ResultCallback {

    final WaitDetailActivity activity;

    WaitDetailSaveCallback(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        onSaveResult((String)result);
    }

    public void onSaveResult(String data){
        Intent intent = this.activity.getIntent();
        String intentItemId = intent.getStringExtra("_itemId");
        // Uses the same blank "_itemId" test as WaitDetailSaver, so both classes agree on whether
        // the note is new.
        boolean isNew = HtmlTextUtils.isBlank(intentItemId);
        if(isNew){
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }else{
            this.activity.setEditMode(false);
            UiUtils.hideView(this.activity.attachmentScroll);
            this.activity.isSaved = true;
        }
    }
}
