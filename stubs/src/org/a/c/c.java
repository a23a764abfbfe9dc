// Stand-in for the chart library's series renderer (org.a.c, kept under its obfuscated name c):
// how one series' bars are drawn.
package org.a.c;

import android.graphics.Color;

public class c {
	int color = Color.BLUE;
	float valuesTextSize = 10;
	boolean displayValues;

	/** The colour of the series' bars (and of their values). */
	public void a(int color) {
		this.color = color;
	}

	/** The text size, in pixels, of the values written above the bars. */
	public void a(float size) {
		valuesTextSize = size;
	}

	/** Whether each bar's value is written above it. */
	public void a(boolean display) {
		displayValues = display;
	}

	public int getColor() {
		return color;
	}

	public float getValuesTextSize() {
		return valuesTextSize;
	}

	public boolean isDisplayValues() {
		return displayValues;
	}
}
