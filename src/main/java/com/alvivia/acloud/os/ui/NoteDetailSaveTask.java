package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Removes the note, bumps the customer note count for itemIds, and starts an upload. Returns null
 * for NoteDetailFinishCallback.
 */
class NoteDetailSaveTask implements Callable<Void> {
    final NoteDetailActivity activity;

    private final String itemIds;

    private final String noteId;

    NoteDetailSaveTask(NoteDetailActivity notedetailactivity, String s, String s1) {
        activity = notedetailactivity;
        noteId = s;
        itemIds = s1;
    }

    @Override
    public Void call()
    {
        return saveAndSync();
    }

    public Void saveAndSync()
    {
        NoteBiz biz = new NoteBiz(NoteDetailActivity.appContext);
        biz.markDeleted(noteId);
        // A blank itemIds skips the count update but still removes the note.
        if(!HtmlTextUtils.isBlank(itemIds))
            (new CustomerBiz(NoteDetailActivity.appContext)).increaseNoteCount(itemIds);
        Context context = NoteDetailActivity.appContext;
        String s = noteId;
        // The upload runs on BackgroundExecutor, so this call returns without waiting for it.
        if(biz.isNetworkAvailable())
            BackgroundExecutor.execute(new NoteDetailSyncRunnable(this, context, s));
        return null;
    }
}
