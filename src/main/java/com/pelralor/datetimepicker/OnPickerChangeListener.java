package com.pelralor.datetimepicker;

/**
 * The picker listener with the method onPickerChanged: the same callback as DateChangeListener
 * (value, then the tag of the field: 1 year, 2 month, 3 day, 4 hour, 5 minute), which the
 * pickers call through onChange.
 */
public interface OnPickerChangeListener extends DateChangeListener {

	public void onPickerChanged(int value, int which);

	@Override
	public default void onChange(int value, int which) {
		onPickerChanged(value, which);
	}
}
