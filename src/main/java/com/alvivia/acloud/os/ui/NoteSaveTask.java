/*
 * Records the chosen business item on a note and syncs the change, as a Callable run off the UI
 * thread. It fills a Note from the constructor values and the login session, stamps the current
 * time and saves it locally. When online, it then uploads on a background executor through
 * NoteSyncRunnable. When offline, it passes the changed ids to SyncHelper.sendNoteChanges instead.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

class NoteSaveTask implements Callable {
    final SelectCustomActivity activity;
    private final String itemId;
    private final String itemBus;
    private final String itemBusName;

    NoteSaveTask(SelectCustomActivity activity, String itemId, String itemBus, String itemBusName) {
        this.activity = activity;
        this.itemId = itemId;
        this.itemBus = itemBus;
        this.itemBusName = itemBusName;
    }

    public Void runSave() {
        NoteBiz biz = new NoteBiz(SelectCustomActivity.appContext);
        String[] session = biz.getLoginSession();
        Note note = new Note();
        note.itemId = itemId;
        note.itemBus = itemBus;
        note.itemBusName = itemBusName;
        // Session slot 1 supplies the org id and slot 2 supplies the owner.
        note.orgId = session[1];
        note.itemLastDate = DateUtils.getNowDateTime();
        note.itemOwn = session[2];
        note.itemFlag = 1;
        // The root id decides whether a parent id is included ahead of itemBus in the ids sent for
        // syncing.
        String parentId = biz.getRootId(itemId);
        biz.updateNoteInfo(note);
        if (biz.isNetworkAvailable()) {
            BackgroundExecutor.execute(new NoteSyncRunnable(this, itemId, parentId, itemBus));
        } else {
            // An empty parentId sends only itemBus; otherwise parentId is sent, followed by
            // itemBus.
            if (TextUtils.isEmpty(parentId)) {
                SyncHelper.sendNoteChanges(SelectCustomActivity.appContext, biz, new String[]{itemBus}, null);
            } else {
                SyncHelper.sendNoteChanges(SelectCustomActivity.appContext, biz, new String[]{parentId, itemBus}, null);
            }
        }
        return null;
    }

    @Override
    public Object call() {
        return runSave();
    }
}
