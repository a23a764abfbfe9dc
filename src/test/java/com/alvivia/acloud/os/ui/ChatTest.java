/*
 * Exercises chat between two accounts on the server that ChatTestSupport provides, switching with
 * login(STAFF, STAFF_PWD) and login() for the admin. Each test creates a one-to-one chat through
 * ChatHelper and sends messages through ChatActivity's controls or ChatHelper directly. It then
 * waits with waitFor until the server's msg_message rows or the local ChatMessageDao show them.
 * After that it signs in as the other account and checks what ChatSessionActivity's list and
 * ChatActivity's message list show. Helpers find a group's session row by its SessionHolder tag
 * and judge visibility by walking a view's parents. ChatActivity.chatTarget is static and is
 * cleared after each test.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

/** The chats tab's sessions and a chat's messages, between two accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ChatTestSupport.RealTabHost.class, ChatTestSupport.RealTabSpec.class })
public class ChatTest extends ChatTestSupport {

	/** The one-to-one chat with another account, made as MultTreeActivity makes it: {group id, name}. */
	private String[] chatWith(String userId) {
		// createChatWith returns the group id and name joined by ":", or a "##"-prefixed code; the
		// assertion shows the returned string when it is a code.
		String chat = ChatHelper.createChatWith(context, new String[] { userId });
		assertTrue(chat, !chat.startsWith("##"));
		return chat.split(":");
	}

	private ChatModel latest(String groupId) {
		// The newest message of the group in the signed-in account's local database, with null as
		// the second argument; null when the group has none, which the empty-send check relies on.
		return new ChatMessageDao(context).findLatestMessage(groupId, null);
	}

	/** The session list row of a group (a swipe-menu row around the SessionAdapter's row), or null. */
	private View sessionRow(ChatSessionActivity screen, String groupId) {
		// Rows are built fresh with getView and matched by the groupId of their SessionHolder tag;
		// a missing adapter or row yields null so waitFor can keep polling.
		ListAdapter adapter = screen.sessionList.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, screen.sessionList);
			if (row.getTag() instanceof SessionHolder && groupId.equals(((SessionHolder) row.getTag()).groupId))
				return row;
		}
		return null;
	}

	/** A chat screen keeps its chat in a static field until it is destroyed, and the tests leave theirs open. */
	@After
	public void forgetChat() {
		ChatActivity.chatTarget = "";
	}

	private ChatActivity open(String[] chat) {
		// The chat array goes in as the "_data" extra, the {group id, name} shape chatWith
		// returns, and setup takes the screen through create and resume.
		return Robolectric.buildActivity(ChatActivity.class, new Intent(context, ChatActivity.class).putExtra("_data", chat)).setup().get();
	}

	/** The messages the server holds for a group. */
	private long held(String groupId) {
		// Used to wait until uploads have reached the server, independent of the local database.
		return server.storedRows("msg_message").stream().filter(m -> groupId.equals(m.get("message_groupid"))).count();
	}

	/** Whether the row shows the view: it and its parents up to the row are visible. */
	private static boolean shows(View row, int id) {
		// Climbs from the view with the id up to, but not including, the row, failing at the first
		// view that is not VISIBLE; the id must exist inside the row.
		for (View v = row.findViewById(id); v != row; v = (View) v.getParent())
			if (v.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	@Test
	public void textPictureAndLocationSentFromThePlusPanelAreShownToTheOther() throws Exception {
		login(STAFF, STAFF_PWD);
		String[] chat = chatWith("10001000");
		ChatActivity screen = open(chat);
		screen.sendEditText.setText("看这里");
		screen.findViewById(R.id.btn_send).performClick();
		// "+", its picture item, and the gallery's answer
		screen.findViewById(R.id.btn_more).performClick();
		assertTrue(screen.gridContainer.isShown());
		// Position 1 of the "+" grid is the picture item; the answer below comes back through
		// onActivityResult.
		screen.gridContainer.performItemClick(null, 1, 1);
		// Taking the started request lets receiveResult answer it with the matching request code.
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		// A readable 40 by 30 PNG file is written so the returned Uri points at real image data.
		File picture = new File(context.getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// "+", its location item, and the map's answer
		screen.findViewById(R.id.btn_more).performClick();
		// Position 2 is the location item, which starts BaiduMapActivity for a result.
		screen.gridContainer.performItemClick(null, 2, 2);
		Intent map = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
				new Intent().putExtra("_data", "{\"address\":\"北京市海淀区\",\"latitude\":39.9,\"longitude\":116.3}"));
		// Three server rows: the text, the picture and the location.
		assertTrue(waitFor(() -> held(chat[0]) == 3));

		// the other account's chat: three received rows, each showing its message
		login();
		// The same chat array opens the group on the admin's side.
		ChatActivity other = open(chat);
		assertTrue(waitFor(() -> other.messageAdapter != null && other.messageAdapter.getCount() == 3));
		HashSet<String> shown = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			View row = other.messageAdapter.getView(i, null, other.listChat);
			// Each row must show its receiver part and hide its sent part, with the sender's name.
			assertTrue(shows(row, R.id.relative_receiver) && !shows(row, R.id.relative_sent));
			assertEquals("张三", ((TextView) row.findViewById(R.id.tv_recv_name)).getText().toString());
			if (shows(row, R.id.tv_recv_content))
				shown.add(((TextView) row.findViewById(R.id.tv_recv_content)).getText().toString());
			if (shows(row, R.id.tv_recv_location))
				shown.add(((TextView) row.findViewById(R.id.tv_recv_location)).getText().toString());
			if (shows(row, R.id.iv_recv))
				shown.add("picture");
		}
		// A set ignores row order; a picture row adds the word "picture" because it has no text to
		// collect.
		assertEquals(new HashSet<String>(Arrays.asList("看这里", "北京市海淀区", "picture")), shown);
	}

	/** The staff member writes 一 and 二 to the admin, whose chats tab then takes them in; returns the chat. */
	private String[] twoMessagesTakenInByTheAdmin() {
		login(STAFF, STAFF_PWD);
		String[] chat = chatWith("10001000");
		ChatHelper.sendTextMessage(context, "一", chat[0]);
		ChatHelper.sendTextMessage(context, "二", chat[0]);
		assertTrue(waitFor(() -> held(chat[0]) == 2));
		// the other account's chats tab takes them in
		login();
		// Building the chats tab is what takes the messages in; the screen itself is not kept.
		Robolectric.buildActivity(ChatSessionActivity.class).setup();
		assertTrue(waitFor(() -> latest(chat[0]) != null));
		return chat;
	}

	@Test
	public void chatKeepsItsEarlierMessagesAfterANewOne() {
		String[] chat = twoMessagesTakenInByTheAdmin();
		login(STAFF, STAFF_PWD);
		ChatHelper.sendTextMessage(context, "三", chat[0]);
		assertTrue(waitFor(() -> held(chat[0]) == 3));
		login();
		Robolectric.buildActivity(ChatSessionActivity.class).setup();
		// Waits until the newest local message is the third one, 三.
		assertTrue(waitFor(() -> latest(chat[0]) != null && "三".equals(latest(chat[0]).message_body)));
		ChatActivity screen = open(chat);
		// A count of 3 means 一 and 二 are still listed after 三 arrived.
		assertTrue(waitFor(() -> screen.messageAdapter != null && screen.messageAdapter.getCount() == 3));
	}

	@Test
	public void textIsSentStoredAndListedButAnEmptyOneIsNot() {
		login();
		String[] chat = chatWith(STAFF_ID);
		ChatActivity screen = open(chat);

		screen.findViewById(R.id.btn_send).performClick();
		// The result is not asserted; the wait only gives an empty send time to happen before the
		// null check.
		waitFor(() -> false == screen.isFinishing() && screen.messageAdapter != null);
		assertNull("an empty message is not sent", latest(chat[0]));

		screen.sendEditText.setText("你好");
		screen.findViewById(R.id.btn_send).performClick();
		// The input field is cleared once a text is sent.
		assertEquals("", screen.sendEditText.getText().toString());
		// stored here, then accepted by the server (send state 1 and the server's stamp)
		assertTrue(waitFor(() -> latest(chat[0]) != null && latest(chat[0]).msg_send_sta == 1));
		assertEquals("你好", latest(chat[0]).message_body);

		// the main screen's chats tab
		MainIndexActivity main = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
		// The tab manager is a private field read by reflection; "chats" is the tab's id.
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		ChatSessionActivity sessions = (ChatSessionActivity) tabs.getActivity("chats");
		assertTrue(waitFor(() -> sessionRow(sessions, chat[0]) != null));
		View row = sessionRow(sessions, chat[0]);
		assertEquals("你好", ((TextView) row.findViewById(R.id.message)).getText().toString());

		// the other account is given it
		login(STAFF, STAFF_PWD);
		// Fetching as the staff account returns "1" here, and the message is then in the staff's
		// local database.
		assertEquals("1", new ChatMessageDao(context).fetchNewMessages(chat[0], STAFF_ID));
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
		// The stored session must show one unread message before its row is checked.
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
	public void privateChatIsNamedAfterItsSenderOnTheReceiversSide() {
		login(STAFF, STAFF_PWD);
		String[] chat = chatWith("10001000");
		ChatHelper.sendTextMessage(context, "在吗", chat[0]);
		assertTrue(waitFor(() -> held(chat[0]) == 1));

		login();
		ChatSessionActivity sessions = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		assertTrue(waitFor(() -> sessionRow(sessions, chat[0]) != null));
		View row = sessionRow(sessions, chat[0]);
		assertEquals("张三", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// the row opens the chat under the same name
		sessions.sessionList.performItemClick(row, 0, 0);
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(sessions).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> "张三".equals(screen.nameText.getText().toString())));
	}

	@Test
	public void privateChatIsStillListedWithItsMessagesWhenTheAppStartsAgain() {
		String[] chat = twoMessagesTakenInByTheAdmin();

		// the launcher again, with the account the log-in stored
		start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		MainIndexActivity main = follow(MainIndexActivity.class);
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		ChatSessionActivity sessions = (ChatSessionActivity) tabs.getActivity("chats");
		assertTrue(waitFor(() -> sessionRow(sessions, chat[0]) != null));
		ChatActivity screen = open(chat);
		// Both earlier messages are listed after the restart.
		assertTrue(waitFor(() -> screen.messageAdapter != null && screen.messageAdapter.getCount() == 2));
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
		// Deleting removes the stored session and the group's local messages, and the list drops
		// the row while keeping its adapter.
		assertTrue(waitFor(() -> new SessionDao(context).getSession(chat[0]) == null));
		assertNull(latest(chat[0]));
		assertTrue(waitFor(() -> sessionRow(screen, chat[0]) == null));
		assertNotNull(screen.sessionAdapter);
	}
}
