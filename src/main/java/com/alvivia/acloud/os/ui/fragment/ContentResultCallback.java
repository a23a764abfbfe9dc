/*
 * Receives the loaded content array on the fragment's behalf. An empty or null result switches the
 * fragment from its web view to a cleared, visible text editor. Any other result hands index 1,
 * the formatted body, to setBody.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ContentResultCallback implements ResultCallback {

    final WaitContentFragment fragment;

    ContentResultCallback(WaitContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(Object result) {
        onContentLoaded((String[]) result);
    }

    public void onContentLoaded(String[] contentPacket) {
        if (HtmlTextUtils.isEmptyArray(contentPacket)) {
            UiUtils.hideView(fragment.webView);
            UiUtils.showView(fragment.contentEdit);
            // Clearing the tag as well as the text leaves no stale value for JsUpdateTagRunnable
            // to compare ids against.
            fragment.contentEdit.setTag("");
            fragment.contentEdit.setText("");
        } else {
            fragment.setBody(contentPacket[1]);
        }
    }

}
