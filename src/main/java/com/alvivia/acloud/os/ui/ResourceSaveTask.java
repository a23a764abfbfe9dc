/*
 * Runnable that deletes resources by id remotely through AttachmentTable and then removes the
 * local rows for the same ids.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ResourceSaveTask implements Runnable {
    private final String[] resIds;
    final NoteDetailActivity activity;

    ResourceSaveTask(NoteDetailActivity activity, String[] resIds) {
        this.activity = activity;
        this.resIds = resIds;
    }

    @Override
    public void run() {
        AttachmentTable attachmentTable = new AttachmentTable(NoteDetailActivity.appContext);
        String result = attachmentTable.deleteRemoteResources(resIds);
        // Local rows are kept when the remote call returns a hash-tagged result, so they are
        // deleted only after the remote side succeeds.
        if (!HtmlTextUtils.isHashTagged(result)) {
            attachmentTable.removeByResIds(resIds);
        }
    }
}
