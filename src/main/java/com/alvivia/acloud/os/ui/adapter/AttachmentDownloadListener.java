/*
 * Handles status callbacks for an attachment download started from ChatAttachmentClickListener,
 * reaching the chat adapter through that parent. onMessage and onCode both clear the row's
 * content. Progress writes a whole percentage, so 512 of 2048 gives 25. On success the file is
 * opened from the ".message" directory, under the name FileUtils generates from the reported path.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.StatusCallback;

class AttachmentDownloadListener implements StatusCallback {
    final ChatAttachmentClickListener parent;

    private final MessageViewHolder item;

    AttachmentDownloadListener(ChatAttachmentClickListener parent, MessageViewHolder item)
    {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onMessage(String filePath) {
        parent.adapter.clearContent(item);
        String directory = ".message";
        String fileName = FileUtils.generateFileName(filePath);
        filePath = FileUtils.combinePath(directory, fileName);
        DialogUtils.openFile(parent.adapter.context, filePath);
    }

    @Override
    public void onCode(String filePath, int code) {
        parent.adapter.clearContent(item);
    }

    @Override
    public void onProgress(String filePath, long total, long process) {
        long percent = (process * 100) / total;
        item.percentageView.setText(percent + "");
    }
}
