// Stand-in for the chart library's category series (org.a.b, kept under its obfuscated name a):
// a titled list of values, one a category.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final String title;
	private final List<Double> values = new ArrayList<Double>();

	public a(String title) {
		this.title = title;
	}

	/** Adds the value of the next category. */
	public void a(double value) {
		values.add(value);
	}

	/** The series as x/y points, the n-th value at x = n (from 1). */
	public b a() {
		b series = new b(title);
		for (int i = 0; i < values.size(); i++) {
			series.add(i + 1, values.get(i));
		}
		return series;
	}
}
