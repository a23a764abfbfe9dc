/*
 * WebView client that returns true for every URL load request, so the view does not follow links
 * itself.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoteWebViewClient extends WebViewClient {
    final NoteActivity activity;

    NoteWebViewClient(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return true;
    }
}
