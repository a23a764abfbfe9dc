/*
 * Image callback that drives deleting a web-note attachment. When the image is ready, it tells the
 * page script to remove the file and starts a WebAttachmentDeleteThread for the stored data. When
 * the load fails, it opens the file at the failed path instead.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;

class WebAttachmentDeleteCallback implements ImageCallback {
    final WebViewMessageHandler handler;

    private final Attachment attachment;

    private final String path;

    WebAttachmentDeleteCallback(WebViewMessageHandler handler, String path, Attachment attachment) {
        this.handler = handler;
        this.path = path;
        this.attachment = attachment;
    }

    @Override
    public void onImageReady(int cacheSize, ImageView imageView)
    {
        // The page script runs before the background thread starts. cacheSize and imageView are
        // not used.
        handler.webView.loadUrl("javascript:delFile()");
        (new WebAttachmentDeleteThread(this, path, attachment)).start();
    }

    @Override
    public void onImageFailed(String filePath)
    {
        DialogUtils.openFile(NoteActivity.appContext, filePath);
    }
}
