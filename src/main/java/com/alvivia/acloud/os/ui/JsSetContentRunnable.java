package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Puts text into the editor and saves a short plain preview of the content. Runs on the UI thread
 * because it sets view text.
 */
class JsSetContentRunnable implements Runnable {
    final JavaScriptFun javaScriptFun;

    private final String content;

    private final String text;

    JsSetContentRunnable(JavaScriptFun javascriptfun, String s, String s1) {
        javaScriptFun = javascriptfun;
        text = s;
        content = s1;
    }

    @Override
    public void run()
    {
        String s1 = text;
        javaScriptFun.activity.contentEdit.setText(s1);
        String s;
        // Blank content gives an empty preview. Otherwise line breaks are stripped, so the 40-char
        // truncation yields a single-line preview.
        if(!HtmlTextUtils.isBlank(content))
            s = content.replaceAll("[\\r\\n]*", "");
        else
            s = "";
        javaScriptFun.activity.originalNote.itemText = HtmlTextUtils.truncateWithoutEllipsis(s, 40);
        javaScriptFun.activity.saveWithProgress();
    }
}
