// Stand-in for the chart library's bar chart type (org.a.a, kept under its obfuscated name c):
// DEFAULT draws the series' bars side by side, STACKED draws them on top of one another.
package org.a.a;

public enum c {
	DEFAULT, STACKED
}
