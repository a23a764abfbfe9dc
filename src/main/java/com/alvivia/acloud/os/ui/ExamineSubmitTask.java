/*
 * Saves an examine decision and returns true only if every step succeeds. It fills an updated Note
 * from the stored or dialog note, the dialog's flowData and the login session. It then posts the
 * comment, sets the cc owners and updates the flow info. Each step returns a string, and a
 * hash-tagged string is shown and stops the chain. The local save and the bbs count increment run
 * only after all three steps pass.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 保存审批结果
 */
class ExamineSubmitTask implements Callable {

    final ExamineDialogActivity activity;

    ExamineSubmitTask(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    Boolean submitExamine() {
        String suggest = activity.suggestEdit.getText().toString();
        String itemId = activity.getItemId();
        DiscussDao discussDao = new DiscussDao(activity);
        // A blank suggestion falls back to agreeText, so the content is examineContent followed by
        // either the typed text or the default agree text.
        String content = HtmlTextUtils.isBlank(suggest) ? activity.examineContent
                + activity.agreeText : activity.examineContent + suggest;
        NoteBiz noteBiz = new NoteBiz(activity);
        Note newNote = noteBiz.getNoteById(itemId);
        // When the store has no note for this id, the dialog's own note object is modified and
        // used instead.
        if (newNote == null) {
            newNote = activity.note;
        }
        newNote.itemId = itemId;
        newNote.flowCc = activity.flowData[0];
        newNote.flowEdit = activity.flowData[1];
        // 根据当前事项的状态，得到的目标流程目录的id也不同
        BookBiz bookBiz = new BookBiz(activity);
        // The branch reads activity.note.flowEnd, as loaded when the dialog opened, not newNote's.
        // newNote's value is overwritten from flowData[5] further down.
        if (activity.note.flowEnd == 0) {
            newNote.flowSta = 2;
            String[] data = bookBiz.queryIdNameByTypeAndNo("B51", 3);
            newNote.appId = data[0];
            newNote.appName = data[1];
        } else {
            newNote.flowSta = 3;
            String[] businessType = new TypeDao(activity)
                    .findBusinessType(newNote.itemType);
            // the row's [2] is the type's directory, [3] its name
            newNote.appId = businessType == null ? null : businessType[2];
            newNote.appName = businessType == null ? null : businessType[3];
            if (TextUtils.isEmpty(newNote.appId)) {
                String[] data = bookBiz.queryIdNameByTypeAndNo("B51", 5);
                newNote.appId = data[0];
                newNote.appName = data[1];
            }
        }
        // Either branch can still end without a directory, e.g. when the fallback row has a blank
        // id. The task then stops before anything is posted.
        if (HtmlTextUtils.isBlank(newNote.appId)) {
            // 目录不可获取
            activity.messenger.showMessage(R.string.un_exists_dir);
            return false;
        }
        newNote.flowEnd = HtmlTextUtils.parseIntOrZero(activity.flowData[5]);
        newNote.flowStep = HtmlTextUtils.parseIntOrZero(activity.flowData[3]);
        // Recipient keys are joined with ";", e.g. two keys become "u1;u2" in keySet order.
        newNote.flowTo = TextUtils.join(";", activity.getToUsers().keySet());
        newNote.itemFlag = 0;
        newNote.type1_type = "B52";
        newNote.itemLastDate = DateUtils.getNowDateTime();
        String[] loginInfo = noteBiz.getLoginSession();
        newNote.itemOwn = loginInfo[2];
        newNote.itemOwnId = loginInfo[0];
        String result = discussDao.postDiscuss(itemId, content,
                DiscussDao.TYPE_FOUR);
        // 如果标记了错误，则不操作了
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.showMessage(result);
            return false;
        }
        ReownBiz reownBiz = new ReownBiz(activity);
        if (activity.getCcUsers().size() > 0) {
            result = reownBiz.setItemOwners(TextUtils.join(";", activity.getCcUsers()
                    .keySet()), itemId);
        } else {
            // Resetting to null keeps the earlier, already checked discussion result from being
            // tested a second time.
            result = null;
        }
        // 如果标记了错误，则不操作了
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.showMessage(result);
            return false;
        }
        result = noteBiz.updateFlowInfo(newNote);
        // 如果标记了错误，则不操作了
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.showMessage(result);
            return false;
        }
        // These run only after updateFlowInfo returned an untagged result.
        noteBiz.saveNote(newNote);
        noteBiz.incrementBbsCount(itemId);
        return true;
    }

    @Override
    public Object call() {
        return submitExamine();
    }

}
