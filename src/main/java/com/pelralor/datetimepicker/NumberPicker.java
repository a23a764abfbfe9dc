package com.pelralor.datetimepicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Picks a value in [minValue, maxValue]: an increment button, a text field and a decrement button
 * stacked. A tap on a button steps the value by one, wrapping around at the ends; holding it
 * steps again every longPressUpdateInterval until released. A value typed in the field is taken
 * when the field loses focus. Values show as the displayed values when set, else through the
 * formatter. The listener hears of the changes a user makes, not of setValue.
 */
public class NumberPicker extends LinearLayout {

	/** Formats a value with two digits at least: 7 shows as "07". */
	public static final ValueFormatter DEFAULT_DISPLAY = new TwoDigitFormatter();

	/** The characters a numeric picker's field takes. */
	static final char[] DIGIT_CHARACTERS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/** Milliseconds between two steps while a button is held. */
	private static final long DEFAULT_LONG_PRESS_UPDATE_INTERVAL = 300;

	final EditText inputText;
	private final Button incrementButton;
	private final Button decrementButton;

	int minValue;
	int maxValue;
	private int value;
	String[] displayedValues;
	private ValueFormatter formatter;
	OnValueChangedListener listener;
	long longPressUpdateInterval = DEFAULT_LONG_PRESS_UPDATE_INTERVAL;

	/** Pressed highlights and the text field's bounds, for PressedStateRunnable. */
	boolean incrementPressed;
	boolean decrementPressed;
	int topSelectionDividerTop;
	int bottomSelectionDividerBottom;
	boolean inputResumed = true;

	private final RepeatRunnable repeatRunnable = new RepeatRunnable(this);
	private final SelectionRunnable selectionRunnable = new SelectionRunnable(this);

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		ButtonClickListener clickListener = new ButtonClickListener(this);
		ButtonLongClickListener longClickListener = new ButtonLongClickListener(this);

		incrementButton = new Button(context);
		incrementButton.setId(ViewIds.increment);
		incrementButton.setText("+");
		incrementButton.setOnClickListener(clickListener);
		incrementButton.setOnLongClickListener(longClickListener);

		inputText = new EditText(context);
		inputText.setId(ViewIds.numberpicker_input);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputText.setOnFocusChangeListener(new FocusChangeListener(this));
		inputText.setFilters(new android.text.InputFilter[] { new DigitsInputFilter(this) });
		inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);

		decrementButton = new Button(context);
		decrementButton.setId(ViewIds.decrement);
		decrementButton.setText("\u2212");
		decrementButton.setOnClickListener(clickListener);
		decrementButton.setOnLongClickListener(longClickListener);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(incrementButton, params);
		addView(inputText, new LayoutParams(params));
		addView(decrementButton, new LayoutParams(params));
		updateInputTextView();
	}

	public void setMinValue(int min) {
		minValue = min;
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		if (value < minValue) {
			value = minValue;
		}
		updateInputTextView();
	}

	public void setMaxValue(int max) {
		maxValue = max;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		updateInputTextView();
	}

	/** Sets the value, kept within [minValue, maxValue]; the listener is not told. */
	public void setValue(int newValue) {
		setValueInternal(newValue, false);
	}

	public int getValue() {
		return value;
	}

	/** Texts shown for minValue, minValue + 1, ...; null shows the numbers. */
	public void setDisplayedValues(String[] values) {
		displayedValues = values;
		inputText.setRawInputType(values == null ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		updateInputTextView();
	}

	public void setFormatter(ValueFormatter formatter) {
		this.formatter = formatter;
		updateInputTextView();
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		incrementButton.setEnabled(enabled);
		decrementButton.setEnabled(enabled);
		inputText.setEnabled(enabled);
	}

	private void setValueInternal(int newValue, boolean notify) {
		int clamped = Math.max(minValue, Math.min(maxValue, newValue));
		int old = value;
		value = clamped;
		updateInputTextView();
		if (notify && old != clamped && listener != null) {
			listener.onValueChange(this, old, clamped);
		}
	}

	/** Steps the value by one, from maxValue round to minValue and back. */
	void changeValueByOne(boolean increment) {
		int next;
		if (increment) {
			next = value >= maxValue ? minValue : value + 1;
		} else {
			next = value <= minValue ? maxValue : value - 1;
		}
		setValueInternal(next, true);
	}

	/** Starts stepping by one after the delay, again every longPressUpdateInterval, until released. */
	void postChangeCurrentByOneFromLongPress(boolean increment, long delayMillis) {
		removeCallbacks(repeatRunnable);
		repeatRunnable.setIncrement(increment);
		postDelayed(repeatRunnable, delayMillis);
	}

	/** Selects from start to end in the text field once the current edit is applied. */
	void postSetSelectionCommand(int selectionStart, int selectionEnd) {
		removeCallbacks(selectionRunnable);
		selectionRunnable.startSelection = selectionStart;
		selectionRunnable.endSelection = selectionEnd;
		post(selectionRunnable);
	}

	/**
	 * The value a text stands for: the first displayed value it begins (case aside), else the
	 * number it reads; minValue when it is neither.
	 */
	int getSelectedPos(String text) {
		if (displayedValues != null) {
			String lower = text.toLowerCase();
			for (int i = 0; i < displayedValues.length; i++) {
				if (displayedValues[i].toLowerCase().startsWith(lower)) {
					return minValue + i;
				}
			}
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return minValue;
		}
	}

	/** Takes the text typed into the field as the value, or shows the value again when empty. */
	void validateInputTextView(View v) {
		String text = String.valueOf(((EditText) v).getText());
		if (text.length() == 0) {
			updateInputTextView();
		} else {
			setValueInternal(getSelectedPos(text), true);
		}
	}

	/** Shows the field again with the value in it. */
	void resumeInput() {
		inputText.setVisibility(VISIBLE);
		updateInputTextView();
	}

	void hideSoftInput() {
		InputMethodManager manager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (manager != null && manager.isActive(inputText)) {
			manager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	private String formatNumber(int value) {
		if (displayedValues != null && value - minValue >= 0 && value - minValue < displayedValues.length) {
			return displayedValues[value - minValue];
		}
		return formatter != null ? formatter.format(value) : String.valueOf(value);
	}

	private void updateInputTextView() {
		// The filter checks typed text; a value set here is taken as it is.
		android.text.InputFilter[] filters = inputText.getFilters();
		inputText.setFilters(new android.text.InputFilter[0]);
		inputText.setText(formatNumber(value));
		inputText.setFilters(filters);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// A held button is released: the repeated steps stop.
			removeCallbacks(repeatRunnable);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		topSelectionDividerTop = inputText.getTop();
		bottomSelectionDividerBottom = inputText.getBottom();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(repeatRunnable);
		removeCallbacks(selectionRunnable);
	}
}
