/*
 * Drives the pressed highlight of the picker's increment and decrement areas by posting itself on
 * the picker. postTapCheck lights the chosen area after the tap timeout, and postPressed makes it
 * flash on, then off after the pressed-state duration. reset cancels pending runs and clears both
 * highlights, and each area is redrawn whenever its flag changes.
 */
package com.pelralor.datetimepicker;

import android.view.ViewConfiguration;

class PressedStateRunnable implements Runnable {
	/**
	 * These are the button codes passed to postTapCheck and postPressed. Being final constants,
	 * they can serve as case labels.
	 */
	private final int incrementButton = 1;
	private final int decrementButton = 2;

	/**
	 * The state is 0 when idle (run does nothing), 1 while waiting for the tap timeout, and 2
	 * while flashing.
	 */
	private int state;
	private int buttonId;

	final NumberPicker picker;

	PressedStateRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	public void reset() {
		state = 0;
		buttonId = 0;
		picker.removeCallbacks(this);
		if (picker.incrementPressed) {
			picker.incrementPressed = false;
			picker.invalidate(0, picker.bottomSelectionDividerBottom, picker.getRight(),
					picker.getBottom());
		}
		if (picker.decrementPressed) {
			picker.decrementPressed = false;
			picker.invalidate(0, 0, picker.getRight(), picker.topSelectionDividerTop);
		}
	}

	public void postTapCheck(int button) {
		reset();
		state = 1;
		this.buttonId = button;
		picker.postDelayed(this, ViewConfiguration.getTapTimeout());
	}

	public void postPressed(int button) {
		reset();
		this.state = 2;
		this.buttonId = button;
		picker.post(this);
	}

	@Override
	public void run() {
		switch (state) {
		case 1:
			switch (buttonId) {
			case incrementButton:
				picker.incrementPressed = true;
				picker.invalidate(0, picker.bottomSelectionDividerBottom, picker.getRight(),
						picker.getBottom());
				break;
			case decrementButton:
				picker.decrementPressed = true;
				picker.invalidate(0, 0, picker.getRight(), picker.topSelectionDividerTop);
			}
			break;
		case 2:
			switch (buttonId) {
			case incrementButton:
				// The first run turns the flag on and reposts itself. The second run finds the
				// flag on, turns it off and stops.
				if (!picker.incrementPressed) {
					picker.postDelayed(this,
							ViewConfiguration.getPressedStateDuration());
				}
				picker.incrementPressed ^= true;
				picker.invalidate(0, picker.bottomSelectionDividerBottom, picker.getRight(),
						picker.getBottom());
				break;
			case decrementButton:
				if (!picker.decrementPressed) {
					picker.postDelayed(this,
							ViewConfiguration.getPressedStateDuration());
				}
				picker.decrementPressed ^= true;
				picker.invalidate(0, 0, picker.getRight(), picker.topSelectionDividerTop);
				break;
			}
			break;
		}
	}
}
