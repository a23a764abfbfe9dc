/*
 * Puts text handed over from JavaScriptFun into the activity's content editor, derives a short
 * preview for the original note from content, and saves.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class JsSetContentRunnable implements Runnable {
    final JavaScriptFun javaScriptFun;

    private final String content;

    private final String text;

    JsSetContentRunnable(JavaScriptFun owner, String text, String content) {
        javaScriptFun = owner;
        this.text = text;
        this.content = content;
    }

    @Override
    public void run()
    {
        javaScriptFun.activity.contentEdit.setText(text);
        String preview;
        // The pattern [\r\n]* also matches empty runs, which are replaced with nothing, so only
        // line breaks go; "a\r\nb" becomes "ab".
        if(!HtmlTextUtils.isBlank(content))
            preview = content.replaceAll("[\\r\\n]*", "");
        else
            preview = "";
        // The preview is cut to 40 with truncateWithoutEllipsis before the save runs; blank
        // content gives an empty preview.
        javaScriptFun.activity.originalNote.itemText = HtmlTextUtils.truncateWithoutEllipsis(preview, 40);
        javaScriptFun.activity.saveWithProgress();
    }
}
