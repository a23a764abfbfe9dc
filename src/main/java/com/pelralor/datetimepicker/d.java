package com.pelralor.datetimepicker;

/**
 * The picker listener under its obfuscated name, with the method a: the same callback as
 * DateChangeListener (value, then the tag of the field: 1 year, 2 month, 3 day, 4 hour, 5
 * minute), which the pickers call through onChange.
 */
public interface d extends DateChangeListener {

	public void a(int value, int which);

	@Override
	public default void onChange(int value, int which) {
		a(value, which);
	}
}
