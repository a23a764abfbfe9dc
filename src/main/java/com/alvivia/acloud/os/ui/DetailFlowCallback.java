/*
 * Shows the flow text that DetailFlowTask builds in examFlowText and then makes that view visible.
 */
package com.alvivia.acloud.os.ui;

import android.text.SpannableStringBuilder;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailFlowCallback implements ResultCallback {
    final DetailActivity activity;

    DetailFlowCallback(DetailActivity activity) {
        this.activity = activity;
    }

    public void showFlow(SpannableStringBuilder ssb) {
        // The tag is replaced only when extraData, which DetailFlowTask fills, is non-empty;
        // otherwise any earlier tag stays on the view.
        if (!HtmlTextUtils.isEmptyArray(activity.extraData)) {
            activity.examFlowText.setTag(activity.extraData);
        }
        activity.examFlowText.setText(ssb);
        UiUtils.showView(activity.examFlowText);
    }

    @Override
    public void onResult(Object result) {
        showFlow((SpannableStringBuilder) result);
    }
}
