/*
 * Passes text to UiUtils.loadFileAsync together with the activity, its editor controller and its
 * message handler, tagged with code 22.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.UiUtils;

class JsShowMessageRunnable implements Runnable {
    final JavaScriptFun javaScriptFun;

    private final String text;

    JsShowMessageRunnable(JavaScriptFun owner, String text) {
        javaScriptFun = owner;
        this.text = text;
    }

    @Override
    public void run()
    {
        UiUtils.loadFileAsync(javaScriptFun.activity, javaScriptFun.activity.editorController, javaScriptFun.activity.messageHandler, text, 22);
    }
}
