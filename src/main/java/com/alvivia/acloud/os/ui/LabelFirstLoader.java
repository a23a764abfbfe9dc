/*
 * Background task for LabelActivity that returns the first entry of UserBiz.getLoginSession(), or
 * null when HtmlTextUtils.isEmptyArray reports that array as empty.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LabelFirstLoader implements Callable<String> {

    final LabelActivity activity;

    LabelFirstLoader(LabelActivity activity) {
        this.activity = activity;
    }

    private String loadFirstLabel() {
        UserBiz userBiz = new UserBiz(LabelActivity.appContext);
        String[] labelIds = userBiz.getLoginSession();
        // Returning null here avoids indexing an empty array, so callers must accept a null
        // result.
        if (HtmlTextUtils.isEmptyArray(labelIds)) {
            return null;
        }
        return labelIds[0];
    }

    @Override
    public String call() throws Exception {
        return loadFirstLabel();
    }
}
