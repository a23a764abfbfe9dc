/*
 * Click handler for a received chat attachment. It first resizes the holder's layout to the
 * received image frame, then opens the file if it exists with content, or else downloads it
 * asynchronously.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class ChatAttachmentClickListener implements View.OnClickListener{
    final ChatAdapter adapter;

    private final MessageViewHolder item;
    private final String filePath;

    ChatAttachmentClickListener(ChatAdapter adapter, MessageViewHolder item, String filePath) {
        this.adapter = adapter;
        this.item = item;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a view with no tag are ignored.
        if (v.getTag() != null) {
            // The measured size is 0 if the frame has not been measured yet.
            int width = item.receivedImageFrame.getMeasuredWidth();
            int height = item.receivedImageFrame.getMeasuredHeight();
            adapter.setLayoutSize(item, width, height);

            if (FileUtils.isNonEmptyFile(filePath)) {
                DialogUtils.openFile(adapter.context, filePath);
            } else {
                // The download is typed ".message", and its listener gets this click listener and
                // the row holder.
                FileUtils.downloadAsync(filePath, ".message", new AttachmentDownloadListener(this, item));
            }
        }
    }
}
