/*
 * Background work after a successful visit save. It applies the pending attachment map through
 * AttachmentTable, clears AttachmentManager, then calls deleteItem and uploadItemFiles for the
 * visit's item id, in that order.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.AttachmentManager;

import java.util.Map;

class SignSaveTask implements Runnable {

    SignSaveTask(SignSaveCallback callback, Map pending, SignModel visitSession) {
        this.callback = callback;
        map = pending;
        signItem = visitSession;
    }

    @Override
	public void run() {
        AttachmentTable attachmentService = new AttachmentTable(VisitActivity.appContext);
        attachmentService.processAttachments(map);
        // The manager is cleared only after processAttachments has used the map that was taken
        // from it.
        AttachmentManager.clearAll();
        attachmentService.deleteItem(signItem.itemId);
        attachmentService.uploadItemFiles(signItem.itemId);
    }

    private final Map map;
    private final SignModel signItem;
    final SignSaveCallback callback;
}
