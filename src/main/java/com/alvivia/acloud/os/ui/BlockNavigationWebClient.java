/*
 * A WebView client that stops the sign-in web view from following any link.
 */
package com.alvivia.acloud.os.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BlockNavigationWebClient extends WebViewClient {
    final SignInActivity activity;

    BlockNavigationWebClient(SignInActivity owner) { activity = owner; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
