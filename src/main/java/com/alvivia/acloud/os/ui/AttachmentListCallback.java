/*
 * Adds one view to the sign-in screen for each attachment in a list delivered as a result, for
 * example the list returned by AttachmentLoadTask.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class AttachmentListCallback implements ResultCallback {
    final SignInActivity activity;

    AttachmentListCallback(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(Object result) {
        processAttachments((List) result);
    }

    /**
     * A null or empty list adds nothing. Each element is cast to Attachment, so the list must hold
     * only attachments.
     */
    public void processAttachments(List list) {
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                activity.addAttachmentView((Attachment) item);
            }
        }
    }
}
