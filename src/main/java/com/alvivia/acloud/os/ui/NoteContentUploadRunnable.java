/*
 * Deletes the given resource ids remotely and, unless the response is hash-tagged, removes the
 * matching rows from the local attachment table.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteContentUploadRunnable implements Runnable {
    final NoteContentActivity activity;

    private final String resIds[];

    NoteContentUploadRunnable(NoteContentActivity activity, String resIds[]) {
        this.activity = activity;
        this.resIds = resIds;
    }

    @Override
    public void run()
    {
        AttachmentTable table = new AttachmentTable(NoteContentActivity.appContext);
        String response = table.deleteRemoteResources(resIds);
        // A hash-tagged response leaves the rows in the table.
        if(!HtmlTextUtils.isHashTagged(response))
            table.removeByResIds(resIds);
    }
}
