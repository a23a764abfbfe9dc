package com.alvivia.acloud.os.ui;

import android.content.Context;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Removes the note, bumps the customer note count for busId, and starts an upload. Returns null
 * for NoteDetailFinishCallback.
 */
class NoteDetailSaveTask implements Callable<Void> {
    final NoteDetailActivity activity;

    private final String busId;

    private final String noteId;

    NoteDetailSaveTask(NoteDetailActivity activity, String noteId, String busId) {
        this.activity = activity;
        this.noteId = noteId;
        this.busId = busId;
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
        // A blank busId skips the count update but still removes the note.
        if(!HtmlTextUtils.isBlank(busId))
            (new CustomerBiz(NoteDetailActivity.appContext)).increaseNoteCount(busId);
        Context context = NoteDetailActivity.appContext;
        // The upload runs on BackgroundExecutor, so this call returns without waiting for it.
        if(biz.isNetworkAvailable())
            BackgroundExecutor.execute(new NoteDetailSyncRunnable(this, context, noteId));
        return null;
    }
}
