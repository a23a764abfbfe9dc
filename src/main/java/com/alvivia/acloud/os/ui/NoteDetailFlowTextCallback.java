/*
 * Shows flow text built by NoteDetailFlowTextTask in the examine-step view and makes that view
 * visible. When the activity's extraInfo is not empty, it first sets extraInfo as the view's tag.
 */
package com.alvivia.acloud.os.ui;

import android.text.SpannableStringBuilder;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteDetailFlowTextCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailFlowTextCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result)
    {
        showText((SpannableStringBuilder)result);
    }

    public void showText(SpannableStringBuilder text)
    {
        // When extraInfo counts as empty, any earlier tag on the view stays.
        if(!HtmlTextUtils.isEmptyArray(activity.extraInfo))
            activity.examineStepText.setTag(activity.extraInfo);
        activity.examineStepText.setText(text);
        UiUtils.showView(activity.examineStepText);
    }
}
