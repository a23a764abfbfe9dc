/*
 * Builds and submits a notice from NoticeActivity on a background thread, returning a NoticeBody
 * summary or null. It stamps the serialized note with the current time, the details of business
 * type "5", and routing taken from the range and approver views' tags. Progress lives in the
 * static NoticeActivity.submitStep, shared across attempts. Every service result is checked with
 * isHashTagged, and a matching one is shown through the activity's message handler.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Saves the note concrete class
 */
class NoticeBodyBuildTask implements Callable {

    /**
     * Runs the submission in steps tracked by the static submitStep: 1 uploads attachments, 2
     * calls setItemOwners, 3 sends to the cloud, then the note is pushed. A failed step keeps
     * submitStep, so the next attempt resumes there. Returns null on any failure or missing input.
     */
    final NoticeActivity noticeActivity;

    NoticeBodyBuildTask(NoticeActivity activity) {
        noticeActivity = activity;
    }

    @Override
    public Object call() {
        return buildNoticeBody();
    }

    /**
     * Build the notice body from the note and attachments.
     */
    public NoticeBody buildNoticeBody() {
        Note note = (Note) noticeActivity.getIntent().getSerializableExtra("_serializable");
        // Pending attachments are merged before any validation, so this runs even when the method
        // returns early.
        HashMap<String, Attachment> pendingAttachments = AttachmentManager.mergePending();
        NoteBiz biz = new NoteBiz(NoticeActivity.context);
        String[] userInfo = biz.getUserInfo();

        note.itemFirstDate = DateUtils.getNowDateTime();
        note.itemLastDate = DateUtils.getNowDateTime();
        note.warnSta = 0;
        note.itemFlag = 0;

        TypeDao dao = new TypeDao(NoticeActivity.context);
        String[] app = dao.findBusinessType("5");
        note.appId = app[2];
        note.appName = app[3];
        note.itemType = app[0];
        note.type1_type = "B12";
        note.itemTypeMode = "1";

        // Without a range tag, only a message is shown and the final return gives null.
        if (noticeActivity.rangeText.getTag() == null) {
            noticeActivity.messageHandler.showMessageRes(R.string.please_add_range);
        } else {
            // Checked box: the range goes to flowCc, the approver tag becomes flowTo, and flowEdit
            // is "1". Unchecked: the range becomes flowTo and flowEdit is "0".
            if (noticeActivity.noticeCheck.isChecked()) {
                note.flowCc = noticeActivity.rangeText.getTag().toString();
                note.flowEdit = "1";
                if (noticeActivity.approvedText.getTag() == null) {
                    noticeActivity.messageHandler.showMessageRes(R.string.please_add_appoveder);
                    return null;
                }
                note.flowTo = noticeActivity.approvedText.getTag().toString();
            } else {
                note.flowEdit = "0";
                note.flowTo = noticeActivity.rangeText.getTag().toString();
            }

            NoticeBody result = new NoticeBody();
            // Turns false at the first failing step, and then no later step runs in this attempt.
            boolean returnData = true;

            // Because submitStep survives between attempts, a run that failed at step 3 restarts
            // at the cloud call with no re-upload. In that case filePath and fileThum stay unset,
            // since only this block fills them.
            if (NoticeActivity.submitStep == 1) {
                if (pendingAttachments == null || pendingAttachments.isEmpty()) {
                    result.filePath = "";
                    NoticeActivity.submitStep = 2;
                } else {
                    AttachmentTable table = new AttachmentTable(NoticeActivity.context);
                    // Keyed by resource id with the local path as value, the reverse of
                    // pendingAttachments.
                    Map<String, String> resources = new HashMap();
                    for (String path : pendingAttachments.keySet()) {
                        resources.put(pendingAttachments.get(path).resId, path);
                    }
                    String message = table.uploadAttachments2(note.itemId, resources);
                    if (HtmlTextUtils.isHashTagged(message)) {
                        noticeActivity.messageHandler.showMessage(message);
                        returnData = false;
                    } else {
                        NoticeActivity.submitStep = 2;
                        // On success the message is a JSON string array. Each entry is split on
                        // ':' and its second part is used as the file address.
                        String[] fileUris = JsonUtils.fromJson(message, String[].class);
                        if (fileUris != null && fileUris.length > 0) {
                            for (String fileUri : fileUris) {
                                String[] uri = fileUri.split(":");
                                // Every file appends an image tag to itemBody, but only the first
                                // sets filePath and fileThum. For example, entries "a:x" and "b:y"
                                // add two tags and set filePath to x.
                                note.itemBody += "<IMG src='" + uri[1] + "'/></BR/>";
                                if (HtmlTextUtils.isBlank(result.filePath)) {
                                    result.filePath = uri[1];
                                    result.fileThum = uri[1];
                                }
                            }
                        }
                    }
                }
            }
            if (returnData) {
                if (NoticeActivity.submitStep == 2) {
                    ReownBiz reown = new ReownBiz(NoticeActivity.context);
                    // Owners are userInfo[0] and flowTo joined by ';'.
                    String reOwnResult = reown.setItemOwners(userInfo[0] + ";" + note.flowTo, note.itemId);
                    if (HtmlTextUtils.isHashTagged(reOwnResult)) {
                        noticeActivity.messageHandler.showMessage(reOwnResult);
                        returnData = false;
                    } else {
                        NoticeActivity.submitStep = 3;
                    }
                }
                if (returnData) {
                    if (NoticeActivity.submitStep == 3) {
                        String cloudResult = noticeActivity.resolveField(note.itemId);
                        if (HtmlTextUtils.isHashTagged(cloudResult)) {
                            noticeActivity.messageHandler.showMessage(cloudResult);
                            returnData = false;
                        } else {
                            // Step 4 has no work of its own: pushNote runs on every attempt that
                            // reaches here, and a failed push leaves the step at 4, so a retry
                            // goes straight to the push.
                            NoticeActivity.submitStep = 4;
                        }
                    }
                    if (returnData) {
                        String message = biz.pushNote(note, true);
                        if (HtmlTextUtils.isHashTagged(message)) {
                            noticeActivity.messageHandler.showMessage(message);
                            returnData = false;
                        }
                    }
                    if (!returnData) {
                        return null;
                    }
                    // The summary takes its id, text, owner and title from the note after a
                    // successful push.
                    result.noticeId = note.itemId;
                    result.content = note.itemText;
                    result.sendOwn = note.itemOwn;
                    result.title = note.itemName;
                    return result;
                }
                return null;
            }
            return null;
        }
        return null;
    }
}
