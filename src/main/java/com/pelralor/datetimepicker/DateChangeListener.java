/*
 * Receives a changed date part's new value and a code saying which part changed.
 */
package com.pelralor.datetimepicker;

public interface DateChangeListener {
	public abstract void onChange(int value, int which);
}
