/*
 * Reads the login session into activity.loginInfo as a side effect, then returns the note for the
 * activity's item id. ExamineNoteCallback relies on loginInfo being set before it runs.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Note;

import java.util.concurrent.Callable;

/**
 * 加载note数据
 */
class ExamineNoteLoadTask implements Callable {

    final ExamineDialogActivity activity;

    ExamineNoteLoadTask(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    Note loadNote() {
        NoteBiz noteBiz = new NoteBiz(activity);
        activity.loginInfo = noteBiz.getLoginSession();
        return noteBiz.getNoteById(activity.getItemId());
    }

    @Override
    public Object call() {
        return this.loadNote();
    }

}
