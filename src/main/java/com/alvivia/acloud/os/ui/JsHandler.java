/*
 * Handler for a note screen built on a WebView. Message 21, posted by postContent, puts HTML (or
 * an empty string for null) into the NoteEditFragment and shows the container. Message 22 carries
 * a file path, builds an Attachment for it, and either reports the file as not found or shows the
 * operation menu with an AttachmentCallback.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.UiUtils;

public class JsHandler extends Handler {
  /**
   * Package-visible so AttachmentCallback can run delFile() in this view.
   */
  WebView webView;
  private Activity activity;
  private FrameLayout container;
  private NoteEditFragment fragment;
  
  public JsHandler(Activity activity, WebView webView, FrameLayout container, NoteEditFragment fragment) {
    this.activity = activity;
    this.webView = webView;
    this.container = container;
    this.fragment = fragment;
  }

  public void postContent(String html) {
    Message msg = new Message();
    msg.obj = html;
    msg.what = 21;
    sendMessage(msg);
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 21:
      if (msg.obj == null) {
        fragment.setContent("");
      } else {
        fragment.setContent(msg.obj.toString());
      }
      UiUtils.showView(container);
      break;
    case 22:
      final String path = msg.obj.toString();
      final Attachment attach = AttachmentManager.buildAttachment(SignInActivity.context, null, path);
      // A resSize of 0 is treated as a missing file, and only a toast is shown.
      if (attach.resSize == 0) {
        UiUtils.showToast(SignInActivity.context, R.string.file_not_found);
      } else {
        AttachmentManager.showOperationMenu(activity, attach, new AttachmentCallback(this, path, attach));
      }
      break;
    default:
      break;
    }
  }
}
