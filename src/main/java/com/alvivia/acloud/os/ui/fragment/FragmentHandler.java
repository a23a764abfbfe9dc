/*
 * Queues UI work for a ContentFragment as Messages on this handler's thread and dispatches each
 * one in handleMessage by its integer code. The post helpers fill what, arg1 or obj: 8 asks to
 * open the note editor, 6 carries a content height, 7 a toast text, 4 a key/name pair, and 1, 2
 * and 5 a string for selection, image insertion and removal. Code 3 has no helper of its own, so
 * callers send it through postText. Any exception raised while handling a message is caught and
 * printed, so a failing callback does not escape handleMessage.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.NoteContentActivity;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class FragmentHandler extends Handler {

	/**
	 * The fragment whose arguments, views, notifier and itemCallback each handled message reads.
	 */
	final ContentFragment fragment;

	public FragmentHandler(ContentFragment contentFragment) {
		fragment = contentFragment;
	}

	public void postEditRequest() {
		final Message msg = new Message();
		msg.what = 8;

		sendMessage(msg);
	}

	public void postHeightCheck(int height) {
		final Message msg = new Message();
		msg.what = 6;
		msg.arg1 = height;

		sendMessage(msg);
	}

	/**
	 * type becomes msg.what, so it must be one of the codes in handleMessage's switch; any other
	 * value is ignored there.
	 */
	public void postText(final int type, final String text) {
		final Message msg = new Message();

		msg.obj = text;
		msg.what = type;

		sendMessage(msg);
	}

	/**
	 * Only code 4 reads obj as a String[]; the other codes call toString on obj.
	 */
	public void postArray(final int type, final String[] pair) {
		final Message msg = new Message();

		msg.obj = pair;
		msg.what = type;

		sendMessage(msg);
	}

	public void showToast(final String message) {
		postText(7, message);
	}

	/**
	 * Key first and name second, matching the pair[0] and pair[1] order that case 4 hands to
	 * onItemPair.
	 */
	public void postPair(String key, String name) {
		String[] pair = new String[] { key, name };
		postArray(4, pair);
	}

	public void postSelected(String command) {
		postText(1, command);
	}

	public void postImage(String key) {
		postText(2, key);
	}

	public void postRemoved(String key) {
		postText(5, key);
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		try {
			// Every message, including toasts, height checks and edit requests, is dropped while
			// itemCallback is null.
			if (fragment.itemCallback == null) {
				return;
			}
			String val = "";
			switch (msg.what) {
			case 8:
				// The editor opens only when the fragment's arguments carry "_auth" true; its
				// result goes back to the host activity under request code 75.
				final boolean canEdit = fragment.getArguments().getBoolean("_auth", false);
				if (canEdit) {

					String itemId = fragment.getItemId();
					final Intent intent = new Intent();
					intent.setClass(fragment.getHostActivity(), NoteContentActivity.class);
					intent.putExtra("_itemId", itemId);
					fragment.getHostActivity().startActivityForResult(intent, 75);
				} else {
					fragment.notifier.showMessage(R.string.no_edit);
				}
				break;
			case 6:
				final DeviceInfo deviceInfo = new DeviceInfo(fragment.getHostActivity());
				final int height = msg.arg1;
				// Integer division truncates the density factor: 480 dpi gives 480 / 160 = 3, so a
				// height of 200 becomes 600, while 240 dpi gives 1 and leaves 200 unchanged.
				final int scaledHeight = ((deviceInfo.getDensityDpi() / 160) * height);
				final int minHeight = fragment.getResources().getDimensionPixelSize(R.dimen.web_min_height);
				
				// content containing a table keeps its layout height
				final CharSequence content = fragment.contentEdit.getText();
				if(HtmlTextUtils.containsTag(content.toString(), "table")){
					System.out.println("table-------------content 521");
				} else if(scaledHeight < minHeight){
					final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, minHeight);
					fragment.webView.setLayoutParams(lp);
				}
				break;
			case 7:
				// A null obj becomes an empty string, so an empty toast is shown instead of
				// toString being called on null.
				val = msg.obj == null ? "" : msg.obj.toString();
				DialogUtils.showToast(fragment.getHostActivity(), val);

				break;
			case 4:
				// A pair posted as null reaches the callback as two empty strings.
				if (msg.obj == null) {
					fragment.itemCallback.onItemPair("", "");
				} else {
					final String[] pair = (String[]) msg.obj;
					fragment.itemCallback.onItemPair(pair[0], pair[1]);
				}
				break;
			case 1:
				val = msg.obj == null ? "" : msg.obj.toString();
				fragment.itemCallback.onItemSelected(val);

				break;
			case 2:
				val = msg.obj == null ? "" : msg.obj.toString();

				// The image goes to the fragment rather than to itemCallback, yet like every other
				// code it still needs itemCallback to be non-null.
				fragment.insertImage(val);
				break;
			case 3:
				val = msg.obj == null ? "" : msg.obj.toString();
				fragment.itemCallback.onItemChanged(val);

				break;
			case 5:
				val = msg.obj == null ? "" : msg.obj.toString();
				fragment.itemCallback.onItemRemoved(val);

				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
