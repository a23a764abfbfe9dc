/*
 * Covers chat groups built from the organisation tree: a chat started with one person becomes a
 * two-member group of its own, a message sent from a member's page lands in a separate two-member
 * chat, and a three-member group is renamed and loses a member. People are picked by writing into
 * MultTreeActivity's static selectedItems map and pressing save, and the group id is read from the
 * started ChatActivity intent's _data extra. Membership is checked on the server through
 * GroupDao.queryMembers, parsed by members(), and the @After hook empties the static map between
 * tests.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.dao.ChatMessageDao;
import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.ui.adapter.MemberListAdapter;
import com.alvivia.acloud.os.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** A chat group made from the organisation tree, renamed, and a member removed. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends ChatTestSupport {

	/** The members' user ids on the server. */
	private List<String> members(String groupId) {
		// queryMembers answers with JSON whose result text is a table; each parsed row is a
		// ContentValues, and its members_user column is one member's user id, so a group of three
		// members yields three ids.
		BaseMsg msg = JsonUtils.fromJson(new GroupDao(context).queryMembers(groupId), BaseMsg.class);
		List<String> ids = new ArrayList<String>();
		for (Object row : JsonUtils.parseTable(msg.getResultText()))
			ids.add(((ContentValues) row).getAsString("members_user"));
		return ids;
	}

	/** The tree keeps its ticks in a static map until it is destroyed, and the tests leave it open. */
	@After
	public void forgetTicks() {
		MultTreeActivity.selectedItems.clear();
	}

	@Test
	public void chatStartedWithOnePersonIsTheirsAloneNotTheDepartments() {
		login();
		// the chats tab opens the department's chat (总部), whose members are all in it
		ChatSessionActivity chats = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		// The department group must exist on the server first, so the chat made below is measured
		// against a department chat that is already there.
		assertTrue(waitFor(() -> server.storedRow("msg_group", "dept0001") != null));
		// its add menu, "start a chat", with one person ticked in the organisation tree
		chats.findViewById(R.id.frame_new).performClick();
		((ListView) chats.popup.getContentView().findViewById(R.id.listview_popu)).performItemClick(null, 0, 0);
		MultTreeActivity tree = Robolectric.buildActivity(MultTreeActivity.class,
				shadowOf(chats).getNextStartedActivity()).setup().get();
		// The tick is made by putting the user id, as both key and value, into the static map
		// rather than by tapping rows in the tree.
		MultTreeActivity.selectedItems.put(STAFF_ID, STAFF_ID);
		tree.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(() -> shadowOf(tree).peekNextStartedActivity() != null));
		// Element 0 of the _data string array is the group id of the chat that save opened.
		String groupId = shadowOf(tree).getNextStartedActivity().getStringArrayExtra("_data")[0];
		List<String> ids = members(groupId);
		// Exactly two ids, the ticked person and 10001000, show the new chat is a group of its own
		// rather than the department group.
		assertEquals(2, ids.size());
		assertTrue(ids.contains(STAFF_ID) && ids.contains("10001000"));

		// what is said there reaches no one else of the department
		ChatHelper.sendTextMessage(context, "私聊", groupId);
		// Exactly one stored message means the text reached the server before anyone else looks
		// for it.
		assertTrue(waitFor(() -> server.storedRows("msg_message").size() == 1));
		// LISI is in the department but was not ticked; after fetching his initial messages, his
		// device holds no message for this group.
		login(LISI, LISI_PWD);
		ChatHelper.fetchInitMessages(context, "");
		assertNull(new ChatMessageDao(context).findLatestMessage(groupId, null));
	}

	@Test
	public void messageSentFromAGroupMembersPageGoesToThatPersonAlone() throws Exception {
		login();
		// createChatWith returns the group as a colon-separated string, split here into the array
		// form passed as _data.
		String[] group = ChatHelper.createChatWith(context, new String[] { STAFF_ID, LISI_ID }).split(":");
		// The controller is kept, not just the activity, so this same screen can be handed a new
		// intent later.
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent(context, ChatActivity.class).putExtra("_data", group)).setup();
		// the chat's group details, 张三's cell, and his page's send button
		chat.get().findViewById(R.id.container_to_group).performClick();
		GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
				shadowOf(chat.get()).getNextStartedActivity()).setup().get();
		// Five cells are expected, but only the first three are members, which is why the loop
		// below scans indices 0 to 2 for the staff member's cell.
		assertTrue(waitFor(() -> details.memberAdapter != null && details.memberAdapter.getCount() == 5));
		for (int i = 0; i < 3; i++)
			if (STAFF_ID.equals(((ContentValues) details.memberAdapter.getItem(i)).getAsString("members_user")))
				details.memberGrid.performItemClick(details.memberAdapter.getView(i, null, details.memberGrid), i, i);
		FriendDetailActivity person = Robolectric.buildActivity(FriendDetailActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		person.sendMsgButton.performClick();
		assertTrue(waitFor(() -> shadowOf(person).peekNextStartedActivity() != null));
		Intent next = shadowOf(person).getNextStartedActivity();
		// started as Android starts it: a single-task chat screen is the open one, handed the new intent
		ChatActivity screen = context.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode
				== ActivityInfo.LAUNCH_SINGLE_TASK ? chat.newIntent(next).get() : Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		// Polling the title until it shows the staff member's name proves the screen switched to
		// the private chat before anything is typed.
		assertTrue(waitFor(() -> "张三".equals(screen.nameText.getText().toString())));
		screen.sendEditText.setText("张三，私下说一句");
		screen.findViewById(R.id.btn_send).performClick();
		assertTrue(waitFor(() -> server.storedRows("msg_message").size() == 1));
		// The stored message's message_groupid names the chat it went to; that group having just
		// two members shows it was not the three-member group opened first.
		List<String> ids = members(String.valueOf(server.storedRows("msg_message").get(0).get("message_groupid")));
		assertEquals(2, ids.size());
		assertTrue(ids.contains(STAFF_ID) && ids.contains("10001000"));
	}

	@Test
	public void groupIsCreatedWithTwoMembersRenamedAndAMemberRemoved() {
		login();
		// the chats tab's add menu, "start a chat", with two people ticked in the organisation tree
		ChatSessionActivity chats = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		chats.findViewById(R.id.frame_new).performClick();
		((ListView) chats.popup.getContentView().findViewById(R.id.listview_popu)).performItemClick(null, 0, 0);
		MultTreeActivity tree = Robolectric.buildActivity(MultTreeActivity.class,
				shadowOf(chats).getNextStartedActivity()).setup().get();
		// Two ticks plus the starting account give the three members checked below.
		MultTreeActivity.selectedItems.put(STAFF_ID, STAFF_ID);
		MultTreeActivity.selectedItems.put(LISI_ID, LISI_ID);
		tree.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(() -> shadowOf(tree).peekNextStartedActivity() != null));
		Intent chat = shadowOf(tree).getNextStartedActivity();
		// Save must open ChatActivity directly, not another screen.
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		String groupId = chat.getStringArrayExtra("_data")[0];
		List<String> ids = members(groupId);
		assertEquals(3, ids.size());
		assertTrue(ids.contains(STAFF_ID) && ids.contains(LISI_ID) && ids.contains("10001000"));

		// the chat's group details (its title): rename, then the remove-members cell of the member grid
		GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
				new Intent().putExtra("_itemId", groupId)).setup().get();
		details.findViewById(R.id.rel_group_name).performClick();
		// The group name row starts the rename screen for a result; the recorded intent is used to
		// build that screen.
		Intent renaming = shadowOf(details).getNextStartedActivityForResult().intent;
		ModifyGroupNameActivity rename = Robolectric.buildActivity(ModifyGroupNameActivity.class, renaming).setup().get();
		rename.nameEdit.setText("项目组");
		rename.findViewById(R.id.btn_commit).performClick();
		assertTrue(waitFor(rename::isFinishing));
		GroupDao groups = new GroupDao(context);
		// getGroup is read only after queryGroup, so the name compared is the one fetched after
		// the rename.
		groups.queryGroup(groupId);
		assertEquals("项目组", groups.getGroup(groupId).group_name);

		// three members, the add cell and (for the owner) the remove cell
		assertTrue(waitFor(() -> details.memberAdapter != null && details.memberAdapter.getCount() == 5));
		// Index 4 is the last of the five cells, the remove cell.
		details.memberGrid.performItemClick(details.memberAdapter.getView(4, null, details.memberGrid), 4, 4);
		Intent removing = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(DeleteGroupMemberActivity.class.getName(), removing.getComponent().getClassName());
		DeleteGroupMemberActivity remove = Robolectric.buildActivity(DeleteGroupMemberActivity.class, removing).setup().get();
		assertTrue(waitFor(() -> remove.adapter != null));
		MemberListAdapter adapter = remove.adapter;
		// LISI's checkbox is located by the members_user column rather than by an assumed row
		// order.
		for (int i = 0; i < adapter.getCount(); i++)
			if (LISI_ID.equals(((ContentValues) adapter.getItem(i)).getAsString("members_user")))
				adapter.getView(i, null, remove.friendList).findViewById(R.id.cbox_select).performClick();
		// Exactly one member must be checked, so a stray tick on another row fails here.
		assertEquals(1, adapter.getCheckedMembers().size());
		remove.actionText.performClick();
		// Removal asks for confirmation in an alert dialog, and its positive button carries it
		// out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(remove::isFinishing));
		// Robolectric does not deliver the child's result by itself, so it is handed to the
		// details screen, which then shows one member fewer.
		shadowOf(details).receiveResult(removing, Activity.RESULT_OK, null);
		// two members, the add cell and the remove cell
		assertTrue(waitFor(() -> details.memberAdapter.getCount() == 4));
		ids = members(groupId);
		// Two ids remain, the staff member and the owner, with LISI gone.
		assertEquals(2, ids.size());
		assertTrue(ids.contains(STAFF_ID) && !ids.contains(LISI_ID));
	}
}
