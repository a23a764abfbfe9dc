/*
 * Shows the result of a comment submission on NoteDetailActivity: a result that
 * HtmlTextUtils.isHashTagged accepts is shown as a message, and any other result resets the
 * comment editor.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CommentSubmitCallback implements ResultCallback {
    final NoteDetailActivity activity;

    CommentSubmitCallback(NoteDetailActivity outer) {
        activity = outer;
    }

    @Override
    public void onResult(Object object) {
        this.onCommentResult((String) object);
    }

    public void onCommentResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showMessage(result);
        } else {
            // Clearing both the text and the tag leaves the editor empty for the next comment
            // before it is hidden behind the bottom bar.
            activity.commentEdit.setText("");
            activity.commentEdit.setTag("");
            UiUtils.showView(activity.operBottom);
            UiUtils.hideView(activity.editCommentsLayout);
            UiUtils.hideKeyboard(activity);
        }
    }
}
