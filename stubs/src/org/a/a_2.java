// Stand-in for the chart library's chart factory (org.a; the obfuscated class a, renamed a_2 in
// the code that calls it, as the package org.a.a takes the name a).
package org.a;

import android.content.Context;
import android.view.View;

public final class a_2 {

	private a_2() {
	}

	/** A bar chart of the dataset, drawn as the renderer says. */
	public static View a(Context context, org.a.b.d dataset, org.a.c.d renderer, org.a.a.c type) {
		return new org.a.c.BarChartView(context, dataset, renderer, type);
	}
}
