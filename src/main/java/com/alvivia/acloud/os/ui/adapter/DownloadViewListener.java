/*
 * Handles status callbacks for a file download started from FileClickListener, reaching the chat
 * adapter through that owner. onMessage and onCode both clear the row's content. On success the
 * status view shows the Have_downloaded string, and the file is opened from ".message" under the
 * name FileUtils generates from the reported path.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.StatusCallback;

class DownloadViewListener implements StatusCallback {
    final FileClickListener owner;

    private final MessageViewHolder item;
    private final TextView tvStatus;

    DownloadViewListener(FileClickListener owner, MessageViewHolder holder, TextView statusView) {
        this.owner = owner;
        this.item = holder;
        this.tvStatus = statusView;
    }

    @Override
    public void onMessage(String filePath) {
        owner.adapter.clearContent(item);
        String downloadedText = owner.adapter.context.getResources().getString(R.string.Have_downloaded);
        tvStatus.setText(downloadedText);
        String targetPath = FileUtils.combinePath(".message", FileUtils.generateFileName(filePath));
        DialogUtils.openFile(owner.adapter.context, targetPath);
    }

    @Override
    public void onCode(String filePath, int code) {
        owner.adapter.clearContent(item);
    }

    @Override
    public void onProgress(String filePath, long total, long process) {
        // Whole percentage using integer division, for example 3 of 8 gives 300 / 8 = 37.
        long percent = (process * 100) / total;
        item.percentageView.setText(percent + "");
    }
}
