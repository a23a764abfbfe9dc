/*
 * Carries work from the web page's JavaScript bridge to the fragment on the thread whose Looper
 * the handler was created on. Callers post a code with a string or a string pair, and
 * handleMessage routes each code to the fragment's itemCallback or to insertFile. Code 1 is a
 * hint, 3 is a status, and 4 is an id and value pair; 6 and 7 both report a change. Other codes
 * are ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint("HandlerLeak")
class WaitMessageHandler extends Handler {

    final WaitContentFragment fragment;

    WaitMessageHandler(WaitContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Messages are sent with no delay and are handled in the order they were posted.
     */
    public void postText(int what, String content) {
        Message msg = new Message();
        msg.obj = content;
        msg.what = what;
        sendMessage(msg);
    }

    public void postArray(int what, String[] content) {
        Message msg = new Message();
        msg.obj = content;
        msg.what = what;
        sendMessage(msg);
    }

    /**
     * Status text is shown by insertFile, not by itemCallback.
     */
    public void postStatus(String content) {
        postText(3, content);
    }

    /**
     * The pair is packed as a two-element array, id first, and case 4 unpacks it.
     */
    public void postPair(String id, String value) {
        postArray(4, new String[] { id, value });
    }

    public void postHint(String content) {
        postText(1, content);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message, including code 3 which never touches itemCallback, is dropped while
        // itemCallback is null.
        if (null != fragment.itemCallback) {
            String content;
            switch (msg.what) {
            case 1:
                content = msg.obj == null ? "" : msg.obj.toString();
                fragment.itemCallback.onItemSelected(content);
                break;
            case 3:
                content = msg.obj == null ? "" : msg.obj.toString();
                fragment.insertFile(content);
                break;
            case 4:
                // A null payload still reaches onItemPair, as two empty strings.
                if (msg.obj == null)
                    fragment.itemCallback.onItemPair("", "");
                else {
                    String[] params = (String[]) msg.obj;
                    Log.i("wait", params[0] + "  waitdd   params[1] "
                            + params[1]);
                    fragment.itemCallback.onItemPair(params[0], params[1]);
                }
                break;
            // Codes 6 and 7 are handled the same way, each passing its text to onItemChanged.
            case 6:
                content = msg.obj == null ? "" : msg.obj.toString();
                fragment.itemCallback.onItemChanged(content);
                break;
            case 7:
                content = msg.obj == null ? "" : msg.obj.toString();
                fragment.itemCallback.onItemChanged(content);
                break;
            }
        }
    }

}
