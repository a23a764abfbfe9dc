/*
 * Queues user-facing messages on the looper it was created on and shows them as toasts through
 * BaseFragmentActivity.appContext, which must already be set by an onCreate. A resource id or a
 * text is sent as what code 10010; a what code can also be sent with optional text. handleMessage
 * maps known codes to fixed strings, and a code with no case shows nothing.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ToastUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class MessageHandler extends Handler {
	
	public void showMessageById(int msgId) {
		// A new Message is built for each call, because a queued Message cannot be sent again.
		Message message = new Message();
		message.arg1 = msgId;
		// Resource ids travel in arg1 with obj left null; that null is how handleMessage tells
		// them apart from text.
		message.what = 10010;
		sendMessage(message);
	}
	
	public void showMessageWithWhat(int what, String data) {
		Message message = new Message();
		message.what = what;
		message.obj = data;
		sendMessage(message);
	}
	
	public void showMessageText(String text) {
		Message message = new Message();
		message.obj = text;
		message.what = 10010;
		sendMessage(message);
	}

	// The screens call this handler under other names too: a string resource id, a text, or a
	// message code with its text.
	public void show(int msgId) { showMessageById(msgId); }
	public void showMessage(int msgId) { showMessageById(msgId); }
	public void showToast(int msgId) { showMessageById(msgId); }
	public void showMessageRes(int msgId) { showMessageById(msgId); }
	public void postMessage(int msgId) { showMessageById(msgId); }
	public void show(String text) { showMessageText(text); }
	public void showMessage(String text) { showMessageText(text); }
	public void showToast(String text) { showMessageText(text); }
	public void showText(String text) { showMessageText(text); }
	public void postStatus(String text) { showMessageText(text); }
	public void show(int what, String data) { showMessageWithWhat(what, data); }
	public void showError(int what, String data) { showMessageWithWhat(what, data); }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Codes 10004 and 10007 both show error_network.
		case 10004:
			UiUtils.showToast(BaseFragmentActivity.appContext,
					R.string.error_network);
			break;
		case 10003:
			UiUtils.showToast(BaseFragmentActivity.appContext,
					R.string.error_timeout);
			break;
		case 10005:
			UiUtils.showToast(BaseFragmentActivity.appContext,
					R.string.error_unknow);
			break;
		case 10002:
			UiUtils.showToast(BaseFragmentActivity.appContext,
					R.string.error_parse);
			break;
		case 10007:
			UiUtils.showToast(BaseFragmentActivity.appContext,
					R.string.error_network);
			break;
		case 10010:
			if (msg.obj == null) {
				UiUtils.showToast(BaseFragmentActivity.appContext, msg.arg1);
			} else {
				// Only the first "##" is stripped. Numeric text is re-sent as a what code, so
				// "##10003" becomes code 10003 and shows error_timeout; other text is printed and
				// shown as a toast.
				String tip = msg.obj.toString().replaceFirst("##", "");
				if (HtmlTextUtils.isNumeric(tip)) {
					showMessageWithWhat(HtmlTextUtils.parseIntOrZero(tip), null);
				} else {
					System.out.println(msg.obj);
					ToastUtils.showMessage(BaseFragmentActivity.appContext, msg.obj.toString());
				}
			}
            break;
		case 10012:
			UiUtils.showToast(BaseFragmentActivity.appContext, R.string.not_net_toEdit);
			break;
		}
	}
}
