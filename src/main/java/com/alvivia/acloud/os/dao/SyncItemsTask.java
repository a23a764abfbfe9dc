/*
 * Runnable over an AttachmentTable. When HtmlTextUtils.isEmptyArray reports the id array empty it
 * calls uploadPending once; otherwise it calls uploadItemFiles for each id in order.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SyncItemsTask implements Runnable {
    final AttachmentTable attachmentTable;
    private final String[] itemIds;

    SyncItemsTask(AttachmentTable attachmentTable,
                  String[] itemIds) {
        this.attachmentTable = attachmentTable;
        this.itemIds = itemIds;
    }

    @Override
    public void run() {
        if (HtmlTextUtils.isEmptyArray(itemIds)) {
            attachmentTable.uploadPending();
        } else {
            for (String itemId : itemIds) {
                attachmentTable.uploadItemFiles(itemId);
            }
        }
    }
}
