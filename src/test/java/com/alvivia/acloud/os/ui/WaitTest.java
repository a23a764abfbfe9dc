/*
 * Drives the to-do screens in Robolectric at a 360 by 640 dp, xhdpi size. The long test logs in,
 * opens the to-do screen, and makes a to-do through the detail screen, the date screen and the
 * owner picker, delivering each screen's result back by hand. It then checks the locally stored
 * note and the server row, finds the to-do under today in the month grid, and marks it done.
 * Finally it logs in as the staff member to see the to-do given to him. The two short tests build
 * the date screen straight from a date and time extra and step its pickers.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.WarnDao;
import com.alvivia.acloud.os.ui.adapter.WarnViewHolder2;
import com.alvivia.acloud.os.ui.calendar.WaitCalendarAdapter;
import com.alvivia.acloud.os.utils.DateUtils;
import com.pelralor.datetimepicker.NumberPicker;
import com.pelralor.datetimepicker.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** A to-do made from the to-do screen, listed under its day and marked done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WaitTest extends AppTestSupport {

	/**
	 * The staff member's id as the day query at the end expects it; the owner picker result in the
	 * first test uses the same digits as its extra key.
	 */
	static final String STAFF_ID = "10001001";

	/** The row of the day's list whose title is the given one, or null. */
	private static View row(ListView list, String title) {
		ListAdapter adapter = list.getAdapter();
		// The adapter may still be null before the day's list loads. Each row is built afresh with
		// no recycled view, so its holder tag matches that position.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Rows whose tag is not a WarnViewHolder2 are skipped rather than cast.
			if (row != null && row.getTag() instanceof WarnViewHolder2
					&& title.equals(((WarnViewHolder2) row.getTag()).tvContent.getText().toString()))
				return row;
		}
		return null;
	}

	/** That view of the screen, checked to be shown whole within its window. */
	private static View shown(Activity screen, int id) {
		View view = screen.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The view must be laid out and lie wholly inside the decor view. For example, a button at
		// y 1200 with height 96 ends at 1296 and fails against a decor view 1280 pixels high.
		assertTrue(view.isShown() && view.getHeight() > 0 && at[1] >= 0
				&& at[1] + view.getHeight() <= screen.getWindow().getDecorView().getHeight());
		return view;
	}

	/** Steps the picker with its + button to that value. */
	private static void pick(NumberPicker picker, int value) {
		// Only the + button is used, so the loop ends only once repeated increments reach the
		// value.
		while (picker.getValue() != value)
			picker.findViewById(ViewIds.increment).performClick();
	}

	@Test
	public void aToDoWithADateAndAPersonIsListedUnderItsDayAndMarkedDone() {
		String me = login();
		WaitNewActivity screen = Robolectric.buildActivity(WaitNewActivity.class).setup().get();
		// The to-do screen loads its fragment and grid asynchronously; the grid's adapter is the
		// sign that the month has been built.
		assertTrue(waitFor(() -> screen.listFragment != null && screen.listFragment.getView() != null
				&& ((GridView) screen.listFragment.getView().findViewById(R.id.gv_wait)).getAdapter() != null));
		// The to-do view is tagged with the id of the logged-in user that login returns.
		assertEquals(me, screen.waitView.getTag());

		screen.findViewById(R.id.tv_new).performClick();
		WaitDetailActivity detail = follow(WaitDetailActivity.class);
		assertNotNull(detail);
		// the owner picker coming back empty leaves the to-do with its default owner, the user
		assertTrue(waitFor(() -> detail.attributeFragment.getOwners() != null));
		detail.attributeFragment.onActivityResult(2, Activity.RESULT_OK, new Intent());
		assertEquals(me, detail.attributeFragment.getOwners()[0]);
		// today 21:30 set on the date screen and confirmed with its 保存, and the staff member from the owner picker
		Calendar today = Calendar.getInstance();
		detail.findViewById(R.id.ll_wait_attribute).performClick();
		// The attribute row starts the date screen for a result; that same intent builds the
		// screen, and its result is handed back to the detail screen.
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		CustomDateTimer timer = Robolectric.buildActivity(CustomDateTimer.class, request.intent).setup().get();
		pick(timer.timePicker.getHourPicker(), 21);
		pick(timer.timePicker.getMinPicker(), 30);
		shown(timer, R.id.btn_save).performClick();
		shadowOf(detail).receiveResult(request.intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
		// Request code 2 is the owner picker's; the extra's key is the staff id and its value the
		// name.
		detail.attributeFragment.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("10001001", "张三"));
		((EditText) detail.findViewById(R.id.edit_content)).setText("交周报");
		detail.findViewById(R.id.tv_save).performClick();
		assertTrue(waitFor(detail::isFinishing));
		String date = DateUtils.formatNow("yyyy-MM-dd");
		// The saved time is today's date in yyyy-MM-dd followed by " 21:30", the hour and minute
		// stepped to above.
		assertEquals(date + " 21:30", new NoteBiz(context).getNoteById(detail.itemId).warnDate);
		// the typed text is the to-do's title on the server too, as a new start lists it
		assertTrue(waitFor(() -> server.storedRow("aop_item", detail.itemId) != null));
		assertEquals("交周报", server.storedRow("aop_item", detail.itemId).get("item_name"));

		// listed under today in the month grid
		GridView grid = (GridView) screen.listFragment.getView().findViewById(R.id.gv_wait);
		WaitCalendarAdapter days = (WaitCalendarAdapter) grid.getAdapter();
		int cell = 0;
		// Takes the first cell whose day text equals today's day of month, e.g. "7" on the
		// seventh.
		while (!String.valueOf(today.get(Calendar.DAY_OF_MONTH)).equals(days.getDayNumber(cell)))
			cell++;
		grid.performItemClick(days.getView(cell, null, grid), cell, cell);
		ListView list = (ListView) screen.listFragment.getView().findViewById(R.id.lv_wait);
		assertTrue(waitFor(() -> row(list, "交周报") != null));

		// marked done: stored here and on the server
		WarnViewHolder2 holder = (WarnViewHolder2) row(list, "交周报").getTag();
		holder.cbWarn.performClick();
		NoteBiz notes = new NoteBiz(context);
		assertTrue(waitFor(() -> {
			notes.syncFollowNote(holder.itemId, result -> { });
			// Each poll syncs the note and rereads it, until its state becomes 3, the done state
			// this test waits for.
			return notes.getNoteById(holder.itemId).warnSta == 3;
		}));
		// and the staff member is given it
		login(STAFF, STAFF_PWD);
		WarnDao warns = new WarnDao(context);
		// Pulls today's to-dos from 00:00:00 to 23:59:59 into the staff member's local store
		// before counting them.
		warns.syncPeriod(null, date + " 00:00:00", date + " 23:59:59");
		assertEquals(1, warns.queryWarnByState(STAFF_ID, date, true).getCount());
	}

	@Test
	public void theDateScreenShowsTheWeekdayOfTheDateItIsGivenAndKeepsItWhenTheTimeChanges() {
		Intent intent = new Intent(context, CustomDateTimer.class).putExtra("date", "1999-01-01").putExtra("time", "09:00");
		CustomDateTimer timer = Robolectric.buildActivity(CustomDateTimer.class, intent).setup().get();
		TextView week = (TextView) timer.findViewById(R.id.tv_week);
		// The first of January 1999 fell on a Friday, so the label shows 星期五; stepping the hour
		// must leave it unchanged.
		assertEquals("星期五", week.getText().toString());
		pick(timer.timePicker.getHourPicker(), 21);
		assertEquals("星期五", week.getText().toString());
	}

	@Test
	public void aMonthPickedOnTheThirtyFirstStaysTheMonthPickedWithItsLastDay() {
		Intent intent = new Intent(context, CustomDateTimer.class).putExtra("date", "1999-02-05").putExtra("time", "09:00");
		CustomDateTimer timer = Robolectric.buildActivity(CustomDateTimer.class, intent).setup().get();
		NumberPicker month = timer.datePicker.getmMonthPicker(), day = timer.datePicker.getmDayPicker();
		pick(month, 2);
		pick(day, 31);
		month.findViewById(ViewIds.increment).performClick();
		assertEquals(3, month.getValue());
		// The asserts show the month picker counts from zero. Value 2 is March, so day 31 exists.
		// Stepping to 3, April, clamps the day to its last, 30, while the month label reads 04.
		assertEquals(30, day.getValue());
		assertEquals("04", ((TextView) timer.findViewById(R.id.tv_month)).getText().toString());
	}
}
