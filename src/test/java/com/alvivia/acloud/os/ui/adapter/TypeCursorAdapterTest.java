/*
 * Lays out a DragSortListView over a TypeCursorAdapter in edit mode, fed by a three-row
 * MatrixCursor. Synthetic touches then drag the first row onto the third. The test checks both the
 * adapter's position slots, from which the order is saved, and the names shown on screen.
 */
package com.alvivia.acloud.os.ui.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TypeCursorAdapterTest {

	private static void touch(View view, long downTime, int action, float y) {
		// Every event of one gesture shares the same down time and a fixed x of 20; only y moves.
		// Each event is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 20, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static String nameAt(DragSortListView list, int position) {
		// getChildAt counts only visible children, so the position is offset by the first visible
		// one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void aRowDraggedDownIsDroppedThereAndItsSlotOrderKept() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "type1_name", "type1_ico",
				"local_show", "local_sort", "type1_id", "type1_default" });
		cursor.addRow(new Object[] { 1, "Notes", "1", "1", "0", "t1", "" });
		cursor.addRow(new Object[] { 2, "Clients", "2", "1", "1", "t2", "" });
		// Orders has local_show 0, yet in edit mode it is still listed.
		cursor.addRow(new Object[] { 3, "Orders", "3", "0", "2", "t3", "" });
		DragSortListView list = new DragSortListView(activity);
		TypeCursorAdapter adapter = new TypeCursorAdapter(activity, cursor);
		adapter.setEditMode(true);
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Idling the main looper lays the list out, so its children exist before they are
		// measured.
		shadowOf(Looper.getMainLooper()).idle();

		// As the sort button does: the rows can be dragged now.
		list.setDragEnabled(true);
		View first = list.getChildAt(0);
		View third = list.getChildAt(2);
		float takeAt = first.getTop() + first.getHeight() / 2f;
		float dropAt = third.getTop() + third.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(list, down, MotionEvent.ACTION_DOWN, takeAt);
		touch(list, down, MotionEvent.ACTION_MOVE, takeAt + first.getHeight() / 3f);
		touch(list, down, MotionEvent.ACTION_MOVE, dropAt);
		touch(list, down, MotionEvent.ACTION_UP, dropAt);
		// Moves the looper clock ahead a second, so delayed work that the drop posts can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The slots the order is saved from, and the rows shown, are Clients, Orders, Notes.
		SparseArray<?> slots = adapter.getPositionIds();
		// Each slot holds the type1_id and the name of the row now at that position.
		assertArrayEquals(new String[] { "t2", "Clients" }, (String[]) slots.get(0));
		assertArrayEquals(new String[] { "t3", "Orders" }, (String[]) slots.get(1));
		assertArrayEquals(new String[] { "t1", "Notes" }, (String[]) slots.get(2));
		assertEquals("Clients", nameAt(list, 0));
		assertEquals("Orders", nameAt(list, 1));
		assertEquals("Notes", nameAt(list, 2));
		// The dragged row, now the third child, is visible again after the drop.
		assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
	}
}
