package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.models.SessionModel;
import com.alvivia.acloud.os.ui.adapter.SessionHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** J20: the chats tab's sessions and a chat's messages, between two accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ChatTestSupport.RealTabHost.class, ChatTestSupport.RealTabSpec.class })
public class ChatTest extends ChatTestSupport {

	/** The one-to-one chat with another account, made as MultTreeActivity makes it: {group id, name}. */
	private String[] chatWith(String userId) {
		String chat = ChatHelper.createChatWith(context, new String[] { userId });
		assertTrue(chat, !chat.startsWith("##"));
		return chat.split(":");
	}

	private ChatModel latest(String groupId) {
		return new ChatMessageDao(context).findLatestMessage(groupId, null);
	}

	/** The session list row of a group (a swipe-menu row around the SessionAdapter's row), or null. */
	private View sessionRow(ChatSessionActivity screen, String groupId) {
		ListAdapter adapter = screen.sessionList.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.sessionList);
			if (row.getTag() instanceof SessionHolder && groupId.equals(((SessionHolder) row.getTag()).groupId))
				return row;
		}
		return null;
	}

	@Test
	public void textIsSentStoredAndListedButAnEmptyOneIsNot() {
		login();
		String[] chat = chatWith(STAFF_ID);
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class,
				new Intent(context, ChatActivity.class).putExtra("_data", chat)).setup().get();

		screen.findViewById(R.id.btn_send).performClick();
		waitFor(() -> false == screen.isFinishing() && screen.messageAdapter != null);
		assertNull("an empty message is not sent", latest(chat[0]));

		screen.sendEditText.setText("你好");
		screen.findViewById(R.id.btn_send).performClick();
		assertEquals("", screen.sendEditText.getText().toString());
		// stored here, then accepted by the server (send state 1 and the server's stamp)
		assertTrue(waitFor(() -> latest(chat[0]) != null && latest(chat[0]).msg_send_sta == 1));
		assertEquals("你好", latest(chat[0]).message_body);

		// the main screen's chats tab
		MainIndexActivity main = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		ChatSessionActivity sessions = (ChatSessionActivity) tabs.getActivity("chats");
		assertTrue(waitFor(() -> sessionRow(sessions, chat[0]) != null));
		View row = sessionRow(sessions, chat[0]);
		assertEquals("你好", ((TextView) row.findViewById(R.id.message)).getText().toString());

		// the other account is given it
		login(STAFF, STAFF_PWD);
		assertEquals("1", new ChatMessageDao(context).findTypeId(chat[0], STAFF_ID));
		assertEquals("你好", latest(chat[0]).message_body);
	}

	@Test
	public void messageHeldByTheServerArrivesAndRaisesTheUnreadCount() {
		login(STAFF, STAFF_PWD);
		String[] chat = chatWith("10001000");
		ChatHelper.sendTextMessage(context, "在吗", chat[0]);
		assertTrue(waitFor(() -> latest(chat[0]) != null && latest(chat[0]).msg_send_sta == 1));

		login();
		ChatSessionActivity screen = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		assertTrue(waitFor(() -> {
			SessionModel s = new SessionDao(context).getSession(chat[0]);
			return s != null && s.group_unreadcount == 1;
		}));
		assertTrue(waitFor(() -> sessionRow(screen, chat[0]) != null));
		TextView unread = (TextView) sessionRow(screen, chat[0]).findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("1", unread.getText().toString());
	}

	@Test
	public void swipeMenuDeletesASession() {
		login();
		String[] chat = chatWith(STAFF_ID);
		ChatHelper.sendTextMessage(context, "再见", chat[0]);
		assertTrue(waitFor(() -> latest(chat[0]) != null && latest(chat[0]).msg_send_sta == 1));
		ChatSessionActivity screen = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		assertTrue(waitFor(() -> sessionRow(screen, chat[0]) != null));

		// the row's menu: mark, delete
		View delete = ((ViewGroup) ((ViewGroup) sessionRow(screen, chat[0])).getChildAt(1)).getChildAt(1);
		delete.performClick();
		assertTrue(waitFor(() -> new SessionDao(context).getSession(chat[0]) == null));
		assertNull(latest(chat[0]));
		assertTrue(waitFor(() -> sessionRow(screen, chat[0]) == null));
		assertNotNull(screen.sessionAdapter);
	}
}
