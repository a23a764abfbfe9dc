/*
 * Saves a warning for the note shown by NoteListFragment2. The model gets the fragment's itemId,
 * goes to NoteBiz.updateWarn and is stored through WarnDao. When online, a WarnSyncRunnable then
 * uploads that note on BackgroundExecutor.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Context;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.BackgroundExecutor;

import java.util.concurrent.Callable;

class WarnSaveTask implements Callable<Void> {
    private final WarnModel      model;
    final         NoteListFragment2 fragment;

    WarnSaveTask(NoteListFragment2 fragment, WarnModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public Void call() {
        Context context = fragment.appContext;
        NoteBiz noteBiz = new NoteBiz(context);
        String noteId = fragment.itemId;
        // The note id is set on the model itself before both saves, so each of them sees it.
        model.itemId = noteId;
        noteBiz.updateWarn(model);
        WarnDao warnDao = new WarnDao(fragment.appContext);
        warnDao.saveModel(model);
        // The upload is handed off, so this call returns without waiting for it.
        if (noteBiz.isNetworkAvailable()) {
            BackgroundExecutor.execute(new WarnSyncRunnable(this, context, noteId));
        }
        return null;
    }

}
