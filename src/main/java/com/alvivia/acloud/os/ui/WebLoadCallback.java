/*
 * Replaces the text editor with the web view and loads a page built from the delivered array,
 * marking the content as changed. The URL path is the web service host, then the module name from
 * index 1, then index 0, then the activity's noteId. For example, the array ["a","m"] with noteId
 * 7 gives the path m/a/7 followed by the millisecond query.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebSettings;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WebLoadCallback implements ResultCallback {
    final NoteActivity activity;

    WebLoadCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        loadWeb((String[]) data);
    }

    public void loadWeb(String[] data) {
        UiUtils.hideView(activity.contentEdit);
        UiUtils.showView(activity.webView);
        String moduleName = data[1];
        activity.contentChanged = true;
        // the trailing timestamp keeps the page from being served from cache
        String url = "http://" + HttpUtil.webServiceHost + "/" + moduleName + "/" + data[0] + "/" + activity.noteId + "?" + DateUtils.nowMillis();
        activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // LOAD_NO_CACHE makes the WebView skip its own cache for this load as well.
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        activity.webView.loadUrl(url);
    }
}
