/*
 * Prepares a note's notice in three stages tracked by the static NoticeActivity.submitStep: stage
 * 1 sets the flowCc users as item owners, stage 2 fetches the item's resources, and stage 3 saves
 * and uploads the note and builds a NoticeBody from it. activity.savedOnce records whether the
 * current stage succeeded and gates the next one. A hash-tagged error is shown through the toaster
 * and stops the run. The result is the body, or null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

class NoticeBodyTask implements Callable {
    final NoteDetailActivity activity;

    NoticeBodyTask(NoteDetailActivity activity) {
        this.activity = activity;
    }

    public NoticeBody buildNoticeBody() {
        // These are set before any stage, so the note saved in stage 3 carries flowEdit "0" and
        // itemFlag 1 even on a retried run.
        activity.note.flowEdit = "0";
        activity.note.itemFlag = 1;
        String to = activity.note.flowCc;
        // Stages run in order; a failed stage is retried on the next call
        if (NoticeActivity.submitStep == 1) {
            ReownBiz reownBiz = new ReownBiz(NoteDetailActivity.appContext);
            String error = reownBiz.setItemOwners(to, activity.note.itemId);
            if (HtmlTextUtils.isHashTagged(error)) {
                activity.toaster.showMessage(error);
                activity.savedOnce = false;
            } else {
                activity.savedOnce = true;
                NoticeActivity.submitStep = 2;
            }
        } else {
            // Any step other than 1 skips owner assignment and lets the later stages decide.
            activity.savedOnce = true;
        }
        if (activity.savedOnce) {
            AttachmentTable attachmentTable = new AttachmentTable(NoteDetailActivity.appContext);
            if (NoticeActivity.submitStep == 2) {
                // A failed fetch leaves stage at 2, so the next call skips setItemOwners and retries
                // only this step.
                String error = attachmentTable.fetchResources(new String[]{activity.note.itemId});
                if (HtmlTextUtils.isHashTagged(error)) {
                    activity.savedOnce = false;
                    activity.toaster.showMessage(error);
                } else {
                    NoticeActivity.submitStep = 3;
                    activity.savedOnce = true;
                }
            }
            // Example: submitStep 0 passes the earlier checks but matches neither 2 nor 3, so the
            // method returns null without saving.
            if (activity.savedOnce && NoticeActivity.submitStep == 3) {
                NoteBiz noteBiz = new NoteBiz(activity);
                noteBiz.saveNote(activity.note);
                SyncHelper.uploadNote(activity, activity.note.itemId);
                List<Attachment> attachmentList = attachmentTable.queryByItem(activity.note.itemId);
                NoticeBody body = new NoticeBody();
                // With several image attachments the last one in the list wins, and the thumbnail
                // path is the same as the full file path.
                if (attachmentList != null && !attachmentList.isEmpty()) {
                    for (Attachment attachment : attachmentList) {
                        String mimeType = FileUtils.getMimeTypeOf(activity, attachment.resPath);
                        if (!HtmlTextUtils.isBlank(mimeType) && mimeType.contains("image/")) {
                            body.filePath = attachment.resPath;
                            body.fileThum = attachment.resPath;
                        }
                    }
                }
                body.noticeId = activity.note.itemId;
                body.content = activity.note.itemText;
                body.sendOwn = activity.note.itemFirstUser;
                body.title = activity.note.itemName;
                // sendTime is the moment the body is built.
                body.sendTime = DateUtils.getNowDateTime();
                return body;
            }
        }
        return null;
    }

    @Override
    public Object call() {
        return buildNoticeBody();
    }
}
