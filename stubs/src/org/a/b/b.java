// Stand-in for the chart library's x/y series (org.a.b, kept under its obfuscated name b): the
// points of one series of a chart.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class b {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public b(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public int getItemCount() {
		return points.size();
	}

	public double getX(int index) {
		return points.get(index)[0];
	}

	public double getY(int index) {
		return points.get(index)[1];
	}
}
