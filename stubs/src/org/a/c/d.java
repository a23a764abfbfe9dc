// Stand-in for the chart library's chart renderer (org.a.c, kept under its obfuscated name d):
// how a bar chart is laid out and coloured, with one series renderer (c) per series of the
// dataset. The chart drawn is static, so the zoom, pan and click switches take their value and
// change nothing.
package org.a.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class d {
	final List<c> seriesRenderers = new ArrayList<c>();
	boolean applyBackgroundColor;
	int backgroundColor = Color.TRANSPARENT;
	/** NaN: from the data. */
	double xMin = Double.NaN;
	double xMax = Double.NaN;
	double yMin = Double.NaN;
	double yMax = Double.NaN;
	boolean showLegend = true;
	boolean showGrid;
	boolean showLabels = true;
	boolean showAxes = true;
	/** Top, left, bottom, right, in pixels. */
	int[] margins = new int[] { 20, 30, 10, 20 };
	int marginsColor = Color.TRANSPARENT;
	int axesColor = Color.LTGRAY;
	int xLabelsColor = Color.LTGRAY;
	float labelsTextSize = 10;
	/** The gap between two bars, as a part of a bar's width. */
	double barSpacing;
	final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	public void a(c renderer) {
		seriesRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public c getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	/** Whether the background colour (o) is painted. */
	public void f(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void o(int color) {
		backgroundColor = color;
	}

	/** The first x shown. */
	public void a(double min) {
		xMin = min;
	}

	/** The last x shown. */
	public void b(double max) {
		xMax = max;
	}

	/** The lowest y shown. */
	public void c(double min) {
		yMin = min;
	}

	/** The highest y shown. */
	public void d(double max) {
		yMax = max;
	}

	/** Zoom in x and y: this chart does not zoom. */
	public void b(boolean x, boolean y) {
	}

	/** Pan in x and y: this chart does not pan. */
	public void a(boolean x, boolean y) {
	}

	/** Zoom buttons: this chart has none. */
	public void g(boolean show) {
	}

	/** Clicks on bars: this chart takes none. */
	public void i(boolean clickable) {
	}

	/** Whether the series titles are written under the chart. */
	public void h(boolean show) {
		showLegend = show;
	}

	/** Whether horizontal grid lines are drawn. */
	public void e(boolean show) {
		showGrid = show;
	}

	/** Whether the x text labels are written under the bars. */
	public void a(boolean show) {
		showLabels = show;
	}

	/** Whether the x and y axes are drawn. */
	public void d(boolean show) {
		showAxes = show;
	}

	public void a(int[] margins) {
		this.margins = margins;
	}

	public void p(int color) {
		marginsColor = color;
	}

	public void m(int color) {
		axesColor = color;
	}

	/** The colour of the x text labels. */
	public void t(int color) {
		xLabelsColor = color;
	}

	/** The text size, in pixels, of the labels and legend. */
	public void a(float size) {
		labelsTextSize = size;
	}

	public void e(double spacing) {
		barSpacing = spacing;
	}

	/** Writes text under the bars at x instead of a number. */
	public void a(double x, String text) {
		xTextLabels.put(x, text);
	}
}
