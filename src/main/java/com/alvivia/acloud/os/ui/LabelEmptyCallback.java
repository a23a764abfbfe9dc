/*
 * Shows or hides LabelActivity's addFrame from a label id string: the frame is shown when
 * HtmlTextUtils.endsWithTripleZero accepts the id and hidden otherwise.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LabelEmptyCallback implements ResultCallback<String> {

    final LabelActivity activity;

    LabelEmptyCallback(LabelActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call sets the frame's visibility afresh, so when several results arrive only the latest
     * one decides.
     */
    public void updateEmptyState(String firstLabelId) {
        if (HtmlTextUtils.endsWithTripleZero(firstLabelId)) {
            UiUtils.showView(activity.addFrame);
        } else {
            UiUtils.hideView(activity.addFrame);
        }
    }

    @Override
    public void onResult(String result) {
        updateEmptyState(result);
    }
}
