/*
 * Applies the note loaded in the background to the examine dialog. A null note is replaced by an
 * empty Note, and the layout is left as it is. Otherwise the dialog closes when the current user
 * is not among the note's flowTo recipients. If the user is a recipient, the dialog stays open,
 * and ownLayout is shown or hidden from the flow-end flag and the action code.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Arrays;

/**
 * 加载note数据回调 
 */
class ExamineNoteCallback implements ResultCallback {

    final ExamineDialogActivity activity;

    ExamineNoteCallback(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    void handleNote(final Note result) {
        if (result == null) {
            activity.note = new Note();
        } else {
            activity.note = result;
            String flowTo = activity.note.flowTo;
            // If flowTo is blank or does not contain the user's id (names[0]), the item counts as
            // already handled and the dialog closes. Each comma-separated entry is compared whole.
            if (HtmlTextUtils.isBlank(flowTo)) {
                activity.messenger.showMessage(R.string.agree_exame);
                activity.finish();
            } else if (!Arrays.asList(HtmlTextUtils.normalizeSeparators(flowTo).split(",")).contains(activity.loginInfo[0])) {
                activity.messenger.showMessage(R.string.agree_exame);
                activity.finish();
            } else {
                // 判断流程结束
                String[] params = activity.getIntent()
                        .getStringArrayExtra("_data");
                int action = HtmlTextUtils.parseIntOrZero(params[2]);
                // ownLayout is hidden when the flow has ended (flowEnd 1) or the action is 53, the
                // code that leads to refuse(). Only the 53 case also changes the suggestion hint
                // to refuse_as.
                if (result.flowEnd == 1
                        || 53 == action) {
                    if (53 == action) {
                        activity.suggestEdit.setHint(R.string.refuse_as);
                    }
                    UiUtils.hideView(activity.ownLayout);
                } else {
                    UiUtils.showView(activity.ownLayout);
                }
            }
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleNote((Note) result);
    }

}
