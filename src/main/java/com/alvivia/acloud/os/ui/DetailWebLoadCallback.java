/*
 * Builds a display-only page URL from the session id and path pair plus the web service host and
 * bbsId. It then loads that URL into DetailActivity.webView with normal layout and caching turned
 * off.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebSettings;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailWebLoadCallback implements ResultCallback {
    final DetailActivity activity;

    private final String bbsId;

    DetailWebLoadCallback(DetailActivity activity, String bbsId) {
        this.activity = activity;
        this.bbsId = bbsId;
    }

    @Override
    public void onResult(Object result) {
        loadWebPage((String[]) result);
    }

    public void loadWebPage(String[] keys) {
        String path = keys[1];
        String sessionId = keys[0];
        String url = "http://" + HttpUtil.webServiceHost + "/" + path + "/" + sessionId + "/" + bbsId + "?displayOnly=1&"
                + DateUtils.nowMillis();
        activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        activity.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        activity.webView.loadUrl(url);
    }
}
