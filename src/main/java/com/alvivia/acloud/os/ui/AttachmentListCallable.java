/*
 * Loads the attachment list for the activity's current noteId from the attachment table, built on
 * the shared application context; call only delegates to fetchList so the query can run as a
 * Callable.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;

import java.util.List;
import java.util.concurrent.Callable;

class AttachmentListCallable implements Callable<List> {
    final NoteActivity activity;

    AttachmentListCallable(NoteActivity activity) {
        this.activity = activity;
    }

    public List fetchList() {
        AttachmentTable attachmentTable = new AttachmentTable(NoteActivity.appContext);
        return attachmentTable.queryAgainByItem(activity.noteId);
    }

    @Override
    public List call() {
        return fetchList();
    }
}
