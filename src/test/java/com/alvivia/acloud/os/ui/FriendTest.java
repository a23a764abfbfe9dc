/*
 * Drives the friend flow end to end: the logged-in user opens the chats screen's add menu, picks
 * its fourth entry to reach AddFriendActivity, searches for the LISI account and taps the send
 * button on the single result row. The test then checks the success toast and, through FriendBiz,
 * that each side lists the other as a friend, by logging in as LISI and reading the list again.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.FriendBiz;
import com.alvivia.acloud.os.models.FriendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A friend found by search and added, from the chats tab's add menu. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest extends ChatTestSupport {

	/**
	 * Syncs friends from the server into the device store before the lookup, so each call reflects
	 * the current rows; the test reads the first entry and expects the other side's id there.
	 */
	private List friends() {
		FriendBiz biz = new FriendBiz(context);
		biz.syncFriends();
		return biz.findFriendsByIds(new String[] { "10001000", LISI_ID });
	}

	@Test
	public void friendIsFoundBySearchAndAdded() {
		login();
		// the chats tab's add menu, its fourth item
		ChatSessionActivity chats = Robolectric.buildActivity(ChatSessionActivity.class).setup().get();
		chats.findViewById(R.id.frame_new).performClick();
		ListView menu = (ListView) chats.popup.getContentView().findViewById(R.id.listview_popu);
		assertEquals(4, menu.getAdapter().getCount());
		// The view is passed as null, so the click rests on position 3 alone, the fourth entry of
		// the four counted above.
		menu.performItemClick(null, 3, 3);
		// The menu's start is only recorded by Robolectric; building the activity from that intent
		// is what runs the add-friend screen.
		Intent next = shadowOf(chats).getNextStartedActivity();
		assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
		AddFriendActivity screen = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.edit_search)).setText(LISI);
		screen.findViewById(R.id.btn_search).performClick();
		// Search results arrive asynchronously, so the adapter is polled until it holds exactly
		// one row.
		assertTrue(waitFor(() -> screen.adapter != null && screen.adapter.getCount() == 1));
		View row = screen.adapter.getView(0, null, screen.listView);
		assertEquals("李四", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());

		row.findViewById(R.id.btn_send).performClick();
		// The success toast marks the invitation as finished, so the stored friends are read only
		// after it.
		assertTrue(waitFor(() -> screen.getString(R.string.invite_send_success).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(LISI_ID, ((FriendModel) friends().get(0)).friendId);

		// each is the other's friend
		login(LISI, LISI_PWD);
		assertEquals("10001000", ((FriendModel) friends().get(0)).friendId);
	}
}
