/*
 * Callable that saves NoteDetailActivity's edited note and returns "##" when the attribute
 * fragment gives no directory, or null otherwise. It fills activity.note from the fragments, view
 * tags and login session, then chooses the owner and the recipients in activity.sendToUsers.
 * Without an attributeFragment, static defaults supply directory and customer; with one, its
 * directory, customer, tags, owners and rating are used. Unless the intent type is 154, it then
 * saves, binds, syncs and notifies, and uploads when the network is available.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveNoteTask implements Callable {
    final NoteDetailActivity activity;

    SaveNoteTask(NoteDetailActivity outer) {
        activity = outer;
    }

    public String saveNote() {
        String error = null;
        // Decided from the item id text before anything changes, so a new note is treated as new
        // for the whole save.
        boolean isNew = HtmlTextUtils.isBlank(activity.getItemIdText());
        // Reuses the loaded note, so fields not set below keep their earlier values.
        activity.note = activity.note == null ? new Note() : activity.note;
        activity.note.itemId = activity.itemId;
        activity.note.itemTypeMode = activity.contentFragment.getType();
        String[] appInfo;
        if (null == activity.attributeFragment) {
            appInfo = NoteDetailActivity.defaultAppInfo;
        } else {
            appInfo = activity.attributeFragment.getDirectory();
            // Returning here leaves itemId and itemTypeMode already written onto the note.
            if (HtmlTextUtils.isEmptyArray(appInfo)) {
                return "##";
            }
        }
        int type = activity.getIntent().getIntExtra("_type", 0);
        // Type 54 ignores the chosen directory: flowStep 0 takes book number 1 of type "B51", and
        // any other step takes book number 3.
        if (type == 54) {
            BookBiz bookBiz = new BookBiz(NoteDetailActivity.appContext);
            String[] bookInfo;
            if (activity.note.flowStep == 0) {
                bookInfo = bookBiz.queryIdNameByTypeAndNo("B51", 1);
            } else {
                bookInfo = bookBiz.queryIdNameByTypeAndNo("B51", 3);
            }
            activity.note.appId = bookInfo[0];
            activity.note.appName = bookInfo[1];
        } else {
            activity.note.appId = appInfo[0];
            activity.note.appName = appInfo[1];
        }

        String[] busInfo;
        if (activity.attributeFragment == null) {
            busInfo = NoteDetailActivity.defaultBusInfo;
        } else {
            busInfo = activity.attributeFragment.getCustomer();
        }
        // A null customer leaves the note's previous itemBus values in place.
        if (null != busInfo) {
            activity.note.itemBus = busInfo[0];
            activity.note.itemBusName = busInfo[1];
        }
        // New and existing notes keep their reminder WarnModel on different views' tags; with no
        // tag the reminder fields stay unchanged.
        Object objectTag = isNew ? activity.backlogNewText.getTag() : activity.backlogText.getTag();
        if (null != objectTag) {
            WarnModel warnModel = (WarnModel) objectTag;
            activity.note.isPublish = warnModel.isPublish;
            activity.note.warnSta = warnModel.warnState;
            activity.note.warnDate = warnModel.warnDate + " " + warnModel.warnTime;
            activity.note.warnType = warnModel.warnType;
        }

        // The tag holds a category pair: index 0 goes to type1_type and index 1 to itemType.
        Object categoryTag = activity.dragCollapseFrame.getTag();
        if (null != categoryTag) {
            String[] category = (String[]) categoryTag;
            activity.note.type1_type = category[0];
            activity.note.itemType = category[1];
        }
        NoteBiz noteBiz = new NoteBiz(NoteDetailActivity.appContext);
        // The session is read by index: 0 goes to userId, 1 to orgId, and 2 to itemOwn and
        // itemFirstUser.
        String[] loginSession = noteBiz.getLoginSession();
        // Attachment HTML is appended first, so formatText and newlineToBr also run over it.
        activity.note.itemBody += HtmlTextUtils.buildAttachmentHtml(NoteDetailActivity.appContext, loginSession[1]);
        activity.note.itemBody = noteBiz.formatText(activity.note.itemBody);
        activity.note.itemBody = HtmlTextUtils.newlineToBr(activity.note.itemBody);
        // Type 154 skips submitPendingChanges, as it skips every local save and sync below.
        if (type != 154) {
            activity.submitPendingChanges();
        }
        activity.note.orgId = loginSession[1];
        activity.note.userId = loginSession[0];
        // On this path the current user owns a new note, and itemNo is fixed at 10.
        if (activity.attributeFragment == null) {
            if (isNew) {
                activity.note.itemOwnId = loginSession[0];
                activity.note.itemFirstUser = loginSession[2];
                activity.note.itemFirstDate = DateUtils.getNowDateTime();
                // Recipients are flowTo plus flowCc, separated by ";". Example: "a;b" and "c" with
                // owner "b" give "a;b;c", then "a,c".
                if (!TextUtils.isEmpty(activity.note.flowTo)) {
                    activity.sendToUsers = activity.note.flowTo;
                    if (!TextUtils.isEmpty(activity.note.flowCc)) {
                        activity.sendToUsers = activity.sendToUsers + ";" + activity.note.flowCc;
                    }

                    // Leave the owner and the current user out of the recipients
                    activity.sendToUsers = removeId(removeId(activity.sendToUsers, activity.note.itemOwnId), loginSession[0]);
                }
            }
            // These fields are set on every save on this path, for new and existing notes alike.
            activity.note.itemNo = 10;
            activity.note.itemFlag = 1;
            activity.note.itemOwn = loginSession[2];
            activity.note.itemLastDate = DateUtils.getNowDateTime();
            if (type != 154) {
                noteBiz.saveNote(activity.note);
                activity.bindNote(activity.note);
                activity.syncNoteItem(activity.note, isNew);
                activity.notifySendToUsers();
            }
        } else {
            String[] tagList = activity.attributeFragment.getTags();
            if (null != tagList) {
                activity.note.itemTagList = tagList[1];
            }
            // Element 0 is the owner list; an empty array leaves sendToUsers null.
            String[] owners = activity.attributeFragment.getChangedOwner();
            String sendToUsers;
            if (HtmlTextUtils.isEmptyArray(owners)) {
                sendToUsers = null;
            } else {
                sendToUsers = owners[0];
                if (isNew) {
                    // For a new note the current user is dropped from the recipients.
                    if (owners[0].contains(loginSession[0])) {
                        sendToUsers = removeId(sendToUsers, loginSession[0]);
                    }
                } else {
                    String orgOwnId = activity.note.itemOwnId;
                    // Commas are added on both sides so only whole ids match: with sendToUsers
                    // "u12,u3" and owner "u1", ",u12,u3," does not contain ",u1,".
                    if (("," + sendToUsers + ",").contains("," + orgOwnId + ",")) {
                        // Put the original owner first
                        String filtered = removeId(removeId(sendToUsers, orgOwnId), loginSession[0]);
                        if (!HtmlTextUtils.isBlank(filtered)) {
                            // Example: owners "x,me,y" with original owner "y" and current user
                            // "me" give "y,x".
                            sendToUsers = orgOwnId + "," + filtered;
                        } else {
                            sendToUsers = orgOwnId;
                        }
                    }
                }
            }
            activity.sendToUsers = sendToUsers;
            // With no recipients the owner is kept, or set to the current user when it is blank.
            if (HtmlTextUtils.isBlank(activity.sendToUsers)) {
                String itemOwnId = activity.note.itemOwnId;
                if (HtmlTextUtils.isBlank(itemOwnId)) {
                    activity.note.itemOwnId = loginSession[0];
                } else {
                    activity.note.itemOwnId = itemOwnId;
                }
            } else if (isNew) {
                // A new note with recipients is still owned by the current user.
                activity.note.itemOwnId = loginSession[0];
            } else {
                // An existing note takes its first recipient as owner, so the original owner
                // placed first above keeps ownership.
                String normalized = HtmlTextUtils.normalizeSeparators(activity.sendToUsers);
                String[] splits = normalized.split(",");
                activity.note.itemOwnId = splits[0];
            }
            activity.note.itemNo = activity.attributeFragment.getRatingLevel();
            // For a new note, recipients built from flowTo and flowCc replace those from changed
            // owners, filtered as on the path without an attribute fragment.
            if (isNew) {
                if (!TextUtils.isEmpty(activity.note.flowTo)) {
                    sendToUsers = activity.note.flowTo;
                    if (!TextUtils.isEmpty(activity.note.flowCc)) {
                        sendToUsers = sendToUsers + ";" + activity.note.flowCc;
                    }

                    sendToUsers = removeId(removeId(sendToUsers, activity.note.itemOwnId), loginSession[0]);
                    activity.sendToUsers = sendToUsers;

                }
                activity.note.itemFirstDate = DateUtils.getNowDateTime();
                activity.note.itemFirstUser = loginSession[2];
            }
            activity.note.itemOwn = loginSession[2];
            activity.note.itemLastDate = DateUtils.getNowDateTime();
            activity.note.itemFlag = 1;
            if (type != 154) {
                noteBiz.saveNote(activity.note);
                activity.bindNote(activity.note);
                activity.syncNoteItem(activity.note, isNew);
                activity.notifySendToUsers();
                activity.shareNote();
            }
        }
        // After either path, members are submitted and the note is uploaded by activity.itemId;
        // the upload is skipped when there is no network.
        if (type != 154) {
            activity.submitMembers();
            if (noteBiz.isNetworkAvailable()) {
                SyncHelper.uploadNote(NoteDetailActivity.appContext, activity.itemId);
            }
        }

        return error;
    }

    @Override
    public Object call() {
        return saveNote();
    }

    /**
     * Separators are normalized before removal, so lists joined with ";" can be filtered by id, as
     * in the flowTo and flowCc case.
     */
    private static String removeId(String list, String id) {
        return HtmlTextUtils.removeId(HtmlTextUtils.normalizeSeparators(list), id);
    }
}
