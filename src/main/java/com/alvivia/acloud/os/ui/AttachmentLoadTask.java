/*
 * Loads the attachments of the activity's current sign record and makes sure each one gets a local
 * file path. A path comes either from a file already in the .attachment directory or from a
 * download whose AttachmentDownloadCallback stores the path.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

class AttachmentLoadTask implements Callable<List> {
    final SignInActivity activity;

    AttachmentLoadTask(SignInActivity owner) {
        activity = owner;
    }

    public List loadAttachments() {
        final AttachmentTable attachmentStore = new AttachmentTable(SignInActivity.appContext);
        final List<Attachment> attachments = attachmentStore.queryAgainByItem(activity.signKey);
        List ret = null;
        // Returns null, not an empty list, when the record has no attachments, so callers must
        // check for null.
        if (attachments == null || attachments.isEmpty()) {
            ret = null;
        } else {
            ret = attachments;
            for (Attachment attachment : attachments) {
                // Attachments that already have a local path are left alone. Only the blank ones
                // are resolved.
                if (HtmlTextUtils.isBlank(attachment.localPath)) {
                    final String fileName = FileUtils.generateFileName(attachment.resPath);
                    // The file name comes from resPath. A non-empty file of that name in
                    // .attachment is reused and its path saved, which avoids downloading it again.
                    if (FileUtils.isNonEmptyFileInDir(".attachment", fileName)) {
                        attachment.localPath = FileUtils.combinePath(".attachment", fileName);
                        attachmentStore.updateLocalPath(attachment.resId, attachment.localPath);
                    } else {
                        // Otherwise a download is started, and the path is written by the
                        // callback's onProgress, not here.
                        FileUtils.fetchAttachment(attachment.resPath, new AttachmentDownloadCallback(this, attachment, attachmentStore));
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public List call() throws Exception {
        return loadAttachments();
    }
}
