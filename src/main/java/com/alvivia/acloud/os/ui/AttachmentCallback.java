/*
 * Handles the result of an attachment image request. When the image is ready, it runs delFile() in
 * the handler's web view and leaves the deletion bookkeeping to a background thread. When the
 * request fails, it opens the file through DialogUtils instead.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;

class AttachmentCallback implements ImageCallback {
  final JsHandler handler;
  private final String path;
  private final Attachment attach;
  
  AttachmentCallback(JsHandler handler, String path, Attachment attachment) {
    this.handler = handler;
    this.path = path;
    this.attach = attachment;
  }
  
  @Override
  public void onImageReady(int cacheSize, ImageView image) {
    handler.webView.loadUrl("javascript:delFile()");
    new DeleteAttachmentThread(this, path, attach).start();
  }
  
  @Override
  public void onImageFailed(String filePath) {
    DialogUtils.openFile(SignInActivity.context, filePath);
  } 
}
