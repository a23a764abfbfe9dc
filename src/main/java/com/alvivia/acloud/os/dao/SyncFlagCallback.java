/*
 * StringCallback that sets the shared SyncHelper.syncEnabled flag to the negation of
 * HtmlTextUtils.isHashTagged for each reported marker.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SyncFlagCallback implements StringCallback {

    @Override
    public void onResult(String marker) {
        SyncHelper.syncEnabled = !HtmlTextUtils.isHashTagged(marker);
    }
}
