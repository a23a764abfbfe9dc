/*
 * Approves a note. It takes the stored note, or the activity's own note when none is stored, and
 * fills it with the first "B51" directory's id and name, the login org and user, flow step 0 and
 * flow status 4. It then syncs the note. Only when syncNote returns no hash-tagged error does it
 * save the note, post the review text plus suffix as a type-five discussion, increment the
 * discussion count and return true. Otherwise it toasts the error and returns false.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 表示一个审核任务
 * 
 */
class ExamineTask implements Callable<Boolean>
{
    final ExamineDialogActivity activity;

    private final String suffix;

    ExamineTask(ExamineDialogActivity activity, String suffix)
    {
        this.activity = activity;
        this.suffix = suffix;
    }

    /**
     * 审核
     * 
     * @return 是否成功
     */
    public Boolean examine()
    {
        boolean success = false;
        String itemId = activity.getItemId();
        BookBiz bookBiz = new BookBiz(activity);
        String[] directory = bookBiz.queryIdNameByTypeAndNo("B51", 1);
        NoteBiz noteBiz = new NoteBiz(activity);
        String[] loginInfo = noteBiz.getLoginSession();
        Note note = noteBiz.getNoteById(itemId);
        if (note == null) {
            note = activity.note;
        }
        note.appId = directory[0];
        note.appName = directory[1];
        note.itemId = itemId;
        note.flowStep = 0;
        note.orgId = loginInfo[1];
        note.flowSta = 4;
        note.itemOwn = loginInfo[2];

        // The filled-in note is written to storage only after this sync succeeds.
        String errorInfo = noteBiz.syncNote(itemId, directory[0]);
        if (HtmlTextUtils.isHashTagged(errorInfo))
        {
            activity.toaster.show(errorInfo);
        }
        else
        {
            noteBiz.saveNote(note);
            DiscussDao discussDao = new DiscussDao(activity);
            discussDao.postDiscuss(itemId, activity.examineContent + suffix,
                    DiscussDao.TYPE_FIVE);
            noteBiz.incrementBbsCount(itemId);
            success = true;
        }

        return success;
    }

    @Override
    public Boolean call()
    {
        return examine();
    }
}
