/*
 * Stores text as the activity's last result, sets the static NoteActivity.resultFlag to 1, and
 * posts the text to the editor controller.
 */
package com.alvivia.acloud.os.ui;

class JsSetTitleRunnable implements Runnable {
    final JavaScriptFun javaScriptFun;

    private final String text;

    JsSetTitleRunnable(JavaScriptFun owner, String text) {
        javaScriptFun = owner;
        this.text = text;
    }

    @Override
    public void run()
    {
        javaScriptFun.activity.lastResult = text;
        NoteActivity.resultFlag = 1;
        javaScriptFun.activity.editorController.postContent(text);
    }
}
