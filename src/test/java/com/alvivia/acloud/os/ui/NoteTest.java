/*
 * Tests creating, editing, deleting and commenting on notes through the note list and detail
 * screens, and holds static helpers that other test classes reuse. openList builds the list screen
 * for one category, listed reads item ids from the cursor rows of a list's adapter, addNote types
 * a title and body into a new note and saves it, and openNote taps a note's row and waits until
 * its detail has loaded. Each test then checks the server's stored rows through server.storedRow
 * and storedRows, and what the device store or screen shows.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.DiscussDao;
import com.alvivia.acloud.os.models.Discuss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The note list and the note detail screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NoteTest extends AppTestSupport {

	/** The work-log category of stubs/server/data.json, opened as ApplicationActivity opens it. */
	static NoteListActivity openList() {
		// The _data extra carries the category's type id and a second value, and _name the title
		// the screen is given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteListActivity.class)
				.putExtra("_data", new String[] { "tb120001", "1" }).putExtra("_name", "工作日志");
		return Robolectric.buildActivity(NoteListActivity.class, intent).setup().get();
	}

	/** The item ids the list shows. */
	static List<String> listed(ListView view) {
		List<String> ids = new ArrayList<>();
		ListAdapter adapter = view.getAdapter();
		// Only cursor items count, so rows that are not cursors are skipped; each id comes from
		// the item_id column.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Cursor) {
				Cursor row = (Cursor) adapter.getItem(i);
				ids.add(row.getString(row.getColumnIndex("item_id")));
			}
		return ids;
	}

	static ListView listOf(NoteListActivity list) {
		return (ListView) list.findViewById(R.id.msg_listview);
	}

	/** Adds a note from the list screen: the title and body typed into the fields the detail screen shows, then saved. */
	static String addNote(NoteListActivity list, String title, String body) {
		list.findViewById(R.id.frame_add).performClick();
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		assertNotNull(detail);
		// the body field is shown, and filled (its tag set) by the screen's own load before the user types
		assertTrue(waitFor(() -> detail.contentFragment != null && detail.contentFragment.getView() != null
				&& detail.contentFragment.getView().findViewById(R.id.edit_content).isShown()
				&& detail.contentFragment.getView().findViewById(R.id.edit_content).getTag() != null));
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_title)).setText(title);
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_content)).setText(body);
		// Saving finishes the detail screen, and itemId is returned only after that, naming the
		// saved note.
		detail.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(detail::isFinishing));
		return detail.itemId;
	}

	/** Taps the list row of that note and returns the detail screen it opens, loaded. */
	static NoteDetailActivity openNote(NoteListActivity list, String itemId) {
		ListView view = listOf(list);
		assertTrue(waitFor(() -> listed(view).contains(itemId)));
		// The adapter position adds the list's header views, so a note at index 2 of listed with
		// one header is clicked at position 3.
		int position = view.getHeaderViewsCount() + listed(view).indexOf(itemId);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
		NoteDetailActivity detail = follow(NoteDetailActivity.class);
		assertNotNull(detail);
		// A set note.itemName means the note's data has loaded, not only its view.
		assertTrue(waitFor(() -> detail.contentFragment != null && detail.contentFragment.getView() != null
				&& detail.note.itemName != null));
		return detail;
	}

	@Test
	public void aNewNoteIsSavedAndComesBackInTheList() {
		login();
		String id = addNote(openList(), "周会纪要", "讨论下周计划");
		// The stored row must hold the typed title and body under the category's notebook
		// book0011.
		Map<String, Object> row = server.storedRow("aop_item", id);
		assertNotNull(row);
		assertEquals("周会纪要", row.get("item_name"));
		assertEquals("讨论下周计划", row.get("item_body"));
		assertEquals("book0011", row.get("item_parent"));
		// A freshly built list must show the new id, proving it comes back from the store rather
		// than from the screen that added it.
		assertTrue(waitFor(() -> listed(listOf(openList())).contains(id)));
	}

	@Test
	public void aNoteIsEditedThenDeleted() {
		login();
		NoteListActivity list = openList();
		String id = addNote(list, "周会纪要", "讨论下周计划");
		NoteDetailActivity detail = openNote(openList(), id);
		((EditText) detail.contentFragment.getView().findViewById(R.id.edit_title)).setText("周会纪要（修订）");
		detail.findViewById(R.id.frame_save).performClick();
		// The server row's item_name is polled because the save runs asynchronously while the
		// detail screen stays open.
		assertTrue(waitFor(() -> "周会纪要（修订）".equals(server.storedRow("aop_item", id).get("item_name"))));

		detail.findViewById(R.id.frame_del).performClick();
		// Delete asks for confirmation, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(detail::isFinishing));
		// Either a removed row or one kept with item_del set to "1" counts as deleted.
		assertTrue(waitFor(() -> server.storedRow("aop_item", id) == null
				|| "1".equals(server.storedRow("aop_item", id).get("item_del"))));
	}

	@Test
	public void aCommentIsAddedToANote() {
		login();
		String id = addNote(openList(), "周会纪要", "讨论下周计划");
		NoteDetailActivity detail = openNote(openList(), id);
		detail.findViewById(R.id.frame_comment).performClick();
		detail.commentEdit.setText("下周一开会");
		assertTrue(detail.commitButton.isShown());
		detail.commitButton.performClick();
		// An emptied comment field marks the comment as sent; after that both the device's
		// DiscussDao and the server's aop_itemblog rows must hold it.
		assertTrue(waitFor(() -> "".equals(detail.commentEdit.getText().toString())));
		List comments = new DiscussDao(context).listByItem(id);
		Discuss comment = (Discuss) comments.get(0);
		assertEquals("下周一开会", comment.itemBbsText);
		assertTrue(server.storedRows("aop_itemblog").stream()
				.anyMatch(r -> id.equals(r.get("itemblog_item")) && "下周一开会".equals(r.get("itemblog_name"))));
	}

	@Test
	public void aNoteOpensWithItsTypesFieldsAndNoError() {
		login();
		NoteDetailActivity detail = openNote(openList(), "note0001");
		assertTrue(waitFor(() -> detail.customFieldFragment.getView() != null
				&& detail.customFieldFragment.getView().findViewById(R.id.edit_field_value) != null));
		View fields = detail.customFieldFragment.getView();
		assertTrue(fields.findViewById(R.id.edit_field_value).isShown());
		assertEquals("提醒时间:", ((android.widget.TextView) fields.findViewById(R.id.date_field)).getText().toString());
		// No toast at all may appear while the note opens, so an error toast from loading the
		// type's fields fails the test with its text in the message.
		assertEquals("no message expected, got: " + ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
	}
}
