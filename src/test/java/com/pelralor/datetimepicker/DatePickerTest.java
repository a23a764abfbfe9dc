package com.pelralor.datetimepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

	/** A host the picker reports to, as the screens that hold it do. */
	static class Host extends ContextWrapper implements DateChangeListener {
		final List<int[]> changes = new ArrayList<int[]>();

		Host(Context base) {
			super(base);
		}

		@Override
		public void onChange(int value, int which) {
			changes.add(new int[] { value, which });
		}
	}

	@Test
	public void aDayPastTheMonthsEndIsNotTaken() {
		Host host = new Host(RuntimeEnvironment.getApplication());
		DatePicker picker = new DatePicker(host);
		Calendar calendar = new GregorianCalendar(2023, Calendar.FEBRUARY, 28);
		picker.setCalendar(calendar);
		NumberPicker day = picker.getmDayPicker();

		// Typing the 30th of February is refused; leaving the field shows the 28th again.
		EditText input = (EditText) day.findViewById(ViewIds.numberpicker_input);
		input.setText("30");
		day.validateInputTextView(input);
		assertEquals(28, day.getValue());
		assertEquals("28", input.getText().toString());

		// A step past the 28th goes round to the 1st of the same month.
		day.findViewById(ViewIds.increment).performClick();
		assertEquals(1, day.getValue());
		assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.FEBRUARY, calendar.get(Calendar.MONTH));
		assertArrayEquals(new int[] { 1, 3 }, host.changes.get(host.changes.size() - 1));
		assertEquals("2023-2-1", picker.getDate());
	}
}
