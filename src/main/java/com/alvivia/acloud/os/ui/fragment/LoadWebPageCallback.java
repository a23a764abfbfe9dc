/*
 * Switches the fragment from its text editor to its WebView and loads a page whose URL comes from
 * the two-element paths result and the item id. Editable mode marks the fragment changed.
 * Read-only mode adds displayOnly=1 and clears the flag.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.WindowManager;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LoadWebPageCallback implements ResultCallback {
    final ContentFragment fragment;

    LoadWebPageCallback(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        loadWebPage((String[]) result);
    }

    public void loadWebPage(String[] paths) {
        fragment.getRootActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        boolean editable = fragment.getArguments().getBoolean("_edit");
        String itemId = fragment.getItemId();

        UiUtils.hideView(fragment.contentEdit);
        UiUtils.showView(fragment.webView);

        String type = paths[1];
        String url;
        if (editable) {
            // Example: paths {"s","m"}, item "7" and time 1000 give path /m/s/7 with query 1000,
            // or displayOnly=1&1000 when read-only. The timestamp gives each load a distinct URL.
            url = "http://" + HttpUtil.webServiceHost + "/" + type
                    + "/" + paths[0] + "/" + itemId
                    + "?" + DateUtils.nowMillis();
            fragment.changed = true;
        } else {
            fragment.changed = false;
            url = "http://" + HttpUtil.webServiceHost + "/" + type
                    + "/" + paths[0] + "/" + itemId
                    + "?displayOnly=1&" + DateUtils.nowMillis();
        }
        fragment.webView.loadUrl(url);
    }
}
