/*
 * Loads an HTML string into DetailActivity.webView. A null result is treated as empty content, and
 * nothing happens when the web view is absent.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailHtmlCallback implements ResultCallback {
    final DetailActivity activity;

    DetailHtmlCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        showHtml((String) result);
    }

    public void showHtml(String html) {
        html = html == null ? "" : html;
        if (activity.webView != null) {
            // With a null base URL, relative links in the markup have no page address to resolve
            // against.
            activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
