/*
 * Callback with one no-argument action for implementers to run.
 */
package com.pelralor.datetimepicker;

interface ActionCallback {
	public void onAction();
}
