/*
 * Routes data sent from JavaScriptFun. Hash-tagged data is posted to the editor controller; any
 * other data becomes the note's upload data and triggers a save.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class JsUploadDataRunnable implements Runnable {
    final JavaScriptFun javaScriptFun;

    private final String data;

    JsUploadDataRunnable(JavaScriptFun owner, String data) {
        javaScriptFun = owner;
        this.data = data;
    }

    @Override
    public void run()
    {
        // The branches are exclusive: hash-tagged data is never stored on originalNote.
        if(HtmlTextUtils.isHashTagged(data))
        {
            javaScriptFun.activity.editorController.postContent(data);
            return;
        } else
        {
            javaScriptFun.activity.originalNote.itemUploadData = data;
            javaScriptFun.activity.saveWithProgress();
            return;
        }
    }
}
