/*
 * Web view client for DetailActivity whose one override returns true for every URL, so the WebView
 * itself never loads a link.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final DetailActivity activity;

    DetailWebViewClient(DetailActivity activity) {
        this.activity = activity;
    }

    // Blocks navigation away from the loaded page
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
