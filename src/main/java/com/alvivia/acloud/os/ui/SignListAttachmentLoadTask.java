/*
 * Loads the attachments of one item, found by keyword, in the background for the sign-in list.
 * Rows come from the local AttachmentTable; when there are none it fetches resources for the
 * keyword and queries again. Each attachment with a blank local path gets a download through
 * FileUtils with a DownloadCallback. The list is returned, or null if still empty.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

class SignListAttachmentLoadTask implements Callable {
  final SignListActivity activity;
  private final String keyword;

  SignListAttachmentLoadTask(SignListActivity activity, String key) {
    this.activity = activity;
    this.keyword = key;
  }
  
  public List loadAttachments()
  {
    AttachmentTable attachmentTable = new AttachmentTable(SignListActivity.context);
    List<Attachment> attachmentList = attachmentTable.queryByItem(keyword);
    if (attachmentList == null || attachmentList.isEmpty()) {
      // The fetch runs only when nothing is stored locally, and only for this one keyword.
      attachmentTable.fetchResources(new String[]{keyword});
      attachmentList = attachmentTable.queryByItem(keyword);
    }
    if (attachmentList != null && !attachmentList.isEmpty()) {
      for (Attachment attachment : attachmentList) {
        if (HtmlTextUtils.isBlank(attachment.localPath)) {
          FileUtils.fetchAttachment(attachment.resPath, new DownloadCallback(this, attachment, attachmentTable));
        }
      }
    } else {
      // An empty list becomes null; the list callback hides the image strip for null as it would
      // for empty.
      attachmentList = null;
    }
    
    return attachmentList;
  }
  
  @Override
  public Object call() throws Exception {
    return loadAttachments();
  }
}
