/*
 * Keeps the WebView from following links: shouldOverrideUrlLoading returns true for every URL, so
 * a clicked link never navigates.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
    final ContentFragment fragment;

    ContentWebViewClient(ContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
