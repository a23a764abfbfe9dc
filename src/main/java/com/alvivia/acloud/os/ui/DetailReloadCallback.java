/*
 * Handles a string result. A result that HtmlTextUtils.isHashTagged accepts is shown as a toast;
 * any other result makes DetailActivity reload its note.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailReloadCallback implements ResultCallback {
    final DetailActivity activity;

    DetailReloadCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleResult((String) result);
    }

    public void handleResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showToast(result);
        } else {
            activity.reloadNote();
        }
    }
}
