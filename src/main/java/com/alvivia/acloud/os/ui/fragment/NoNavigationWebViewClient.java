/*
 * Blocks all navigation inside the fragment's WebView, so links tapped in the note body do not
 * load a page.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoNavigationWebViewClient extends WebViewClient {

    final WaitContentFragment fragment;

    NoNavigationWebViewClient(WaitContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL is handled, so it never loads it.
        return true;
    }

}
