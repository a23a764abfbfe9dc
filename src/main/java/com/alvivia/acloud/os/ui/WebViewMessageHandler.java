/*
 * Carries editor work onto this handler's thread. postContent wraps text in message 21, which
 * turns br tags back into newlines and puts the text into the note fragment. It also shows the
 * container and collapses the notice fragment's warning layout when that fragment is present.
 * Message 22 treats its payload as a local file path and builds an attachment for it. A size of 0
 * shows a file-not-found toast; otherwise the operation menu opens with a delete callback. Other
 * codes are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.ui.fragment.NewNoticeFragment;
import com.alvivia.acloud.os.ui.fragment.NoteEditFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class WebViewMessageHandler extends Handler {

    private Activity activity;
    private FrameLayout container;
    WebView webView;
    private NoteEditFragment noteFragment;
    private NewNoticeFragment listener;
    public WebViewMessageHandler(Activity activity,WebView webView, FrameLayout container, NoteEditFragment noteFragment,NewNoticeFragment newNoticeFragment)
    {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.noteFragment = noteFragment;
        this.listener = newNoticeFragment;
    }

    /**
     * The content is delivered through sendMessage, so it is applied later on the handler's
     * looper, not during this call.
     */
    public void postContent(String content){
        Message message = new Message();
        message.obj = content;
        message.what = 21;
        this.sendMessage(message);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
            default:
                break;

            case 21:
                // message.obj must be non-null, since toString is called on it.
                String content = message.obj.toString();
                String text = HtmlTextUtils.brToNewline(content);
                noteFragment.setContent(text);
                UiUtils.showView(container);
                if(listener != null) {
                    listener.collapseWarnLayout();
                }
                break;
            case 22:
                String localPath = message.obj.toString();
                Attachment attachment = AttachmentManager.buildAttachment(NoteActivity.appContext, null,localPath);
                // The attachment is built with a null second argument; a resSize of 0 is handled
                // as a missing file and gets only the toast.
                if(attachment.resSize == 0L)
                    UiUtils.showToast(NoteActivity.appContext, R.string.file_not_found);
                else
                AttachmentManager.showOperationMenu(activity, attachment, new WebAttachmentDeleteCallback(this, localPath, attachment));
                break;
        }
    }
}
