/*
 * Exercises the note list's header filters, search and phone layout on the seeded notes. The
 * helpers open a filter panel from a header button, wait for the fragment placed in frame_add_icon
 * to have a view, and tap the left-list row whose cursor holds a given name in any column. Each
 * test polls the list through NoteTest.listed until the shown item ids match the expected order;
 * the tag and time checks each open a fresh list, so a notebook chosen earlier does not narrow
 * them.
 */
package com.alvivia.acloud.os.ui;

import static com.alvivia.acloud.os.ui.NoteTest.listOf;
import static com.alvivia.acloud.os.ui.NoteTest.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The note list on the notes of stubs/server/data.json: note0001 "周会纪要" (notebook book0011) and note0002 "客户拜访记录"
 * (notebook book0012, tag tag00011 "待跟进", created later, updated earlier).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteListTest extends AppTestSupport {

	/** Taps the row of the filter panel's left list that shows that name. */
	private static void choose(NoteListActivity list, int panel, String name) {
		list.findViewById(panel).performClick();
		Fragment shown = shown(list);
		// The panel fills its list asynchronously, so the row is waited for and its index is
		// looked up again before the click.
		assertTrue(waitFor(() -> rowOf(shown, name) >= 0));
		ListView left = (ListView) shown.getView().findViewById(R.id.list_left);
		int row = rowOf(shown, name);
		left.performItemClick(left.getAdapter().getView(row, null, left), row, 0);
	}

	/** The filter panel that the header opened, once its view is up. */
	private static Fragment shown(NoteListActivity list) {
		// A one-element array lets the lambda keep the fragment it found, as a lambda cannot
		// assign a local variable.
		Fragment[] panel = new Fragment[1];
		assertTrue(waitFor(() -> (panel[0] = list.getSupportFragmentManager().findFragmentById(R.id.frame_add_icon)) != null
				&& panel[0].getView() != null));
		return panel[0];
	}

	private static int rowOf(Fragment choice, String name) {
		ListAdapter adapter = ((ListView) choice.getView().findViewById(R.id.list_left)).getAdapter();
		// Any column of a row's cursor may match, so the name is found whichever column holds it;
		// items that are not cursors are skipped, and -1 means no row matched, including when the
		// adapter is still null.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Cursor) {
				Cursor c = (Cursor) adapter.getItem(i);
				for (String column : c.getColumnNames())
					if (name.equals(c.getString(c.getColumnIndex(column))))
						return i;
			}
		return -1;
	}

	@Test
	public void theListShowsTheCategorysNotesAndFiltersThem() {
		login();
		NoteListActivity list = NoteTest.openList();
		ListView view = listOf(list);
		// The category lists both seeded notes but not exam0001, an approval that belongs
		// elsewhere.
		assertTrue(waitFor(() -> listed(view).containsAll(Arrays.asList("note0001", "note0002"))));
		assertFalse(listed(view).contains("exam0001"));

		choose(list, R.id.frame_choice_dir, "客户笔记");
		assertTrue(waitFor(() -> listed(view).equals(Arrays.asList("note0002"))));

		// Choosing a second notebook replaces the first filter instead of adding to it, leaving
		// only note0001.
		choose(list, R.id.frame_choice_dir, "工作笔记");
		assertTrue(waitFor(() -> listed(view).equals(Arrays.asList("note0001"))));

		NoteListActivity byTag = NoteTest.openList();
		ListView tagged = listOf(byTag);
		choose(byTag, R.id.frame_choice_tag, "待跟进");
		assertTrue(waitFor(() -> listed(tagged).equals(Arrays.asList("note0002"))));

		// time: most recently created first, then most recently updated first
		NoteListActivity byTime = NoteTest.openList();
		ListView timed = listOf(byTime);
		// The same header button opens the time panel both times, and the panel is waited for
		// again before each sort row is tapped.
		byTime.findViewById(R.id.frame_recently_update).performClick();
		shown(byTime).getView().findViewById(R.id.relative_recently_create).performClick();
		// note0002 was created later but updated earlier, so sorting by creation puts it first and
		// sorting by update puts it last, making each sort visible.
		assertTrue(waitFor(() -> listed(timed).equals(Arrays.asList("note0002", "note0001"))));
		byTime.findViewById(R.id.frame_recently_update).performClick();
		shown(byTime).getView().findViewById(R.id.relative_recently_update).performClick();
		assertTrue(waitFor(() -> listed(timed).equals(Arrays.asList("note0001", "note0002"))));
	}

	@Test
	public void aSearchFindsANoteByAWordOfItsTitle() {
		login();
		NoteListActivity list = NoteTest.openList();
		list.findViewById(R.id.frame_search).performClick();
		SearchActivity search = follow(SearchActivity.class);
		assertNotNull(search);
		((EditText) search.findViewById(R.id.edit_text_item)).setText("拜访");
		// Confirming a search for a word of note0002's title opens a result screen that must list
		// note0002 alone.
		search.findViewById(R.id.tv_confirm).performClick();
		SearchResultActivity result = follow(SearchResultActivity.class);
		assertNotNull(result);
		ListView view = (ListView) result.findViewById(R.id.msg_listview);
		assertTrue(waitFor(() -> !listed(view).isEmpty()));
		assertEquals(Arrays.asList("note0002"), listed(view));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theListAndItsFilterPanelShowOnAPhone() {
		login();
		NoteListActivity list = NoteTest.openList();
		ListView view = listOf(list);
		// On this 360x640 dp screen, a last visible position of at least header count + 1 means
		// both rows are laid out, not just present in the adapter; with one header, position 2
		// must be visible.
		assertTrue(waitFor(() -> listed(view).size() == 2 && view.getLastVisiblePosition() >= view.getHeaderViewsCount() + 1));
		list.findViewById(R.id.frame_choice_tag).performClick();
		ListView tags = (ListView) shown(list).getView().findViewById(R.id.list_left);
		// A positive height and a visible last position show the tag list is laid out on the small
		// screen rather than collapsed.
		assertTrue(waitFor(() -> tags.isShown() && tags.getLastVisiblePosition() >= 0 && tags.getHeight() > 0));
	}
}
