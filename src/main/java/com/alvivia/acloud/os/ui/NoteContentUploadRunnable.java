package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Deletes attachment items, then removes their rows by resource id, but only when the delete
 * response is not hash-tagged.
 */
class NoteContentUploadRunnable implements Runnable {
    final NoteContentActivity activity;

    private final String paths[];

    NoteContentUploadRunnable(NoteContentActivity notecontentactivity, String as[]) {
        activity = notecontentactivity;
        paths = as;
    }

    @Override
    public void run()
    {
        AttachmentTable table = new AttachmentTable(NoteContentActivity.appContext);
        String s = table.deleteRemoteResources(paths);
        if(!HtmlTextUtils.isHashTagged(s))
            table.removeByResIds(paths);
    }
}
