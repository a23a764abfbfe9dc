/*
 * Loads the attachment records for the activity's current item, as a Callable. It first asks
 * AttachmentTable to fetch the item's resources, then reads the records back. Each record without
 * a local path is resolved in one of two ways. If a non-empty file already exists in the
 * .attachment directory, its path is saved to the table; otherwise a download starts, and its
 * callback receives this loader, the record and the table.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

class AttachmentLoader implements Callable {

    AttachmentLoader(VisitActivity activity) {
        this.activity = activity;
    }

    public List<Attachment> loadAttachments() {
        String itemId = activity.getItemId();
        AttachmentTable attachmentService = new AttachmentTable(VisitActivity.appContext);
        String idList[] = new String[1];
        idList[0] = itemId;
        attachmentService.fetchResources(idList);
        List<Attachment> list = attachmentService.queryByItem(itemId);
        // Returns null rather than an empty list when the item has no attachments, so callers must
        // check for null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (Attachment attachment : list) {
            if (!HtmlTextUtils.isBlank(attachment.localPath)) {
                continue;
            }
            // Use the cached file if present, otherwise download it
            String fileName = FileUtils.generateFileName(attachment.resPath);
            if (FileUtils.isNonEmptyFileInDir(".attachment", fileName)) {
                attachment.localPath = FileUtils.combinePath(".attachment", fileName);
                attachmentService.updateLocalPath(attachment.resId, attachment.localPath);
                continue;
            }
            // The record is returned as it is; any local path for it comes through the download
            // callback.
            AttachmentDownloadCallback callback = new AttachmentDownloadCallback(this, attachment, attachmentService);
            FileUtils.fetchAttachment(attachment.resPath, callback);
        }
        return list;
    }

    @Override
	public Object call() {
		return loadAttachments();
	}

    final VisitActivity activity;
}
