package com.pelralor.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Hour (0 to 23) and minute pickers side by side, starting at the current time. Like DatePicker
 * it reports each change to the DateChangeListener that hosts it (its Context, when that is one):
 * the new hour tagged 4, the new minute tagged 5.
 */
public class TimePicker extends LinearLayout {

	private final NumberPicker hourPicker;
	private final NumberPicker minPicker;

	DateChangeListener listener;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof DateChangeListener) {
			listener = (DateChangeListener) context;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		Calendar now = Calendar.getInstance();

		hourPicker = new NumberPicker(context);
		hourPicker.setId(ViewIds.time_hours);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setFormatter(NumberPicker.DEFAULT_DISPLAY);
		hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));

		TextView separator = new TextView(context);
		separator.setText(":");
		separator.setGravity(Gravity.CENTER);

		minPicker = new NumberPicker(context);
		minPicker.setId(ViewIds.time_minutes);
		minPicker.setMinValue(0);
		minPicker.setMaxValue(59);
		minPicker.setFormatter(NumberPicker.DEFAULT_DISPLAY);
		minPicker.setValue(now.get(Calendar.MINUTE));

		addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(separator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(minPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		hourPicker.setOnValueChangedListener(new HourChangeListener(this));
		minPicker.setOnValueChangedListener(new MinuteChangeListener(this));
	}

	public NumberPicker getHourPicker() {
		return hourPicker;
	}

	public NumberPicker getMinPicker() {
		return minPicker;
	}
}
