/*
 * Keeps link navigation inside the same WebView.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 替换链接加载对象
 */
/* package */ class HtmlWebViewClient extends WebViewClient {
    final HtmlActivity activity;

    HtmlWebViewClient(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
