// Stand-in for the chart library's x/y dataset (org.a.b, kept under its obfuscated name d): the
// series a chart draws.
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class d {
	private final List<b> series = new ArrayList<b>();

	/** Adds a series, drawn with the renderer's series renderer of the same index. */
	public void a(b s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public b getSeriesAt(int index) {
		return series.get(index);
	}
}
