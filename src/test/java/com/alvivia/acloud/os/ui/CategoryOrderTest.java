/*
 * Drives two notes-tab screens after logging in through AppTestSupport. One test reads the B12
 * category ids in stored order through TypeDao and drags WorkManagerActivity's first row below its
 * second with synthetic touch events. After leaving the screen, it checks that the stored order
 * has the first two swapped and the rest unchanged. The other tests build ApplicationActivity and
 * gather every grid tile of its pages, keyed by the type id in the tile's holder. They check each
 * tile's label, and that clicking the notes tile opens NoteListActivity with that id.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.ui.adapter.TypeDetailHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The category tiles of the notes tab, and their order kept after WorkManagerActivity reorders them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryOrderTest extends AppTestSupport {

	/**
	 * The ids in the order queryTypesByType returns for "B12", read fresh from the database on
	 * each call; the cursor is closed before returning.
	 */
	private List<String> order() {
		List<String> ids = new ArrayList<>();
		Cursor c = new TypeDao(context).queryTypesByType("B12");
		while (c.moveToNext())
			ids.add(c.getString(c.getColumnIndex("type1_id")));
		c.close();
		return ids;
	}

	/**
	 * All events of one gesture share downTime while the event time is the current uptime; x stays
	 * at 20, so only y moves. The event is recycled once dispatched.
	 */
	private static void touch(View view, long downTime, int action, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void twoCategoriesSwappedStaySwapped() {
		login();
		List<String> before = order();
		assertTrue(before.size() >= 2);
		WorkManagerActivity screen = Robolectric.buildActivity(WorkManagerActivity.class).setup().get();
		// waitFor polls until the adapter exists and at least two rows are laid out, so that
		// getChildAt(0) and getChildAt(1) below are not null.
		assertTrue(waitFor(() -> screen.adapter != null && screen.listView.getChildCount() >= 2));

		// The sort control is clicked and the main looper idled before the drag, so work posted by
		// the click has run.
		screen.findViewById(R.id.tv_sort).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View first = screen.listView.getChildAt(0);
		View second = screen.listView.getChildAt(1);
		// Worked case: with rows 100 px tall at tops 0 and 100, the grab is at y 50, a first move
		// goes to 83, and the drop is at 175, three quarters into the second row.
		float takeAt = first.getTop() + first.getHeight() / 2f;
		float dropAt = second.getTop() + second.getHeight() * 3 / 4f;
		long down = SystemClock.uptimeMillis();
		touch(screen.listView, down, MotionEvent.ACTION_DOWN, takeAt);
		touch(screen.listView, down, MotionEvent.ACTION_MOVE, takeAt + first.getHeight() / 3f);
		touch(screen.listView, down, MotionEvent.ACTION_MOVE, dropAt);
		touch(screen.listView, down, MotionEvent.ACTION_UP, dropAt);
		// Advances a second of looper time so delayed work after the drop runs before the screen
		// is left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screen.back(null);
		assertTrue(screen.isFinishing());

		// The order is read back from the database after back finished the screen, so the swap
		// must have been stored by then.
		List<String> after = order();
		assertEquals(before.get(1), after.get(0));
		assertEquals(before.get(0), after.get(1));
		// Everything after the first two ids must be unchanged; an empty tail when there are just
		// two categories also passes.
		assertEquals(before.subList(2, before.size()), after.subList(2, after.size()));
	}

	/** The tiles of the notes tab by type id, as its grid pages show them. */
	private Map<String, View> tiles() {
		// Logs in on each call; getView with a null convertView builds a fresh tile per position,
		// and a type id seen twice keeps the later tile.
		login();
		ApplicationActivity screen = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
		assertTrue(waitFor(() -> !screen.pageViews.isEmpty()));
		Map<String, View> tiles = new HashMap<>();
		for (Object page : screen.pageViews) {
			GridView grid = (GridView) ((View) page).findViewById(R.id.langsi_popup_gridview);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View tile = grid.getAdapter().getView(i, null, grid);
				// Each tile's tag is a TypeDetailHolder, whose typeId is the map key.
				tiles.put(((TypeDetailHolder) tile.getTag()).typeId, tile);
			}
		}
		return tiles;
	}

	private static String label(View tile) {
		return ((TextView) tile.findViewById(R.id.tv_item_name)).getText().toString();
	}

	@Test
	public void theNotesTileOpensTheNoteList() {
		tiles().get("tb120001").performClick();
		NoteListActivity list = follow(NoteListActivity.class);
		assertNotNull(list);
		// The started NoteListActivity gets the tile's type id as the first element of its "_data"
		// string array.
		assertEquals("tb120001", list.getIntent().getStringArrayExtra("_data")[0]);
	}

	@Test
	public void eachTileIsLabelledByItsKind() {
		Map<String, View> tiles = tiles();
		assertEquals("记事", label(tiles.get("tb120001")));
		assertEquals("考勤", label(tiles.get("tb120003")));
		assertEquals("待办", label(tiles.get("tb120004")));
	}
}
