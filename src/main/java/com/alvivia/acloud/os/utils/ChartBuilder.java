/*
 * Turns a list of StatisticsModel entries into a stacked chart view. buildDataset puts each
 * entry's item_count into one series in list order, and buildRenderer configures the drawing and
 * labels the same entries by position. Both walk the list in the same order, so value n and label
 * n describe the same entry. The raw List is cast to List<StatisticsModel>, so any other element
 * type fails with ClassCastException inside the loops.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alvivia.acloud.os.models.StatisticsModel;

import java.util.List;

import org.a.b.a;

public class ChartBuilder {
	public static View createChartView(Context context, int value, int width, int size, List model) {
		org.a.c.d renderer = buildRenderer(model, value, width, size);
	    return org.a.a_2.a(context, buildDataset(model), renderer, org.a.a.c.STACKED);
	}
	
	/**
	 * set data
	 * 
	 * @param model
	 * @return
	 */
	private static org.a.b.d buildDataset(List model) {
	    org.a.b.d dataset = new org.a.b.d();
	    // The series gets an empty title, and one value is added per model entry.
	    a series = new a("");
	    for (StatisticsModel m : (List<StatisticsModel>)model) {
	        series.a(m.item_count);
	    }
	    dataset.a(series.a());
	    return dataset;
	}

	  /**
	   * build the chart renderer
	   * 
	   * @param model
	   * @return
	   */
	  private static org.a.c.d buildRenderer(List model, int value, int width, int size) {
	    org.a.c.d renderer = new org.a.c.d();

	    org.a.c.c r = new org.a.c.c();
	    r.a(value);
	    r.a((float) size);
	    r.a(true);
	    renderer.a(r);
	    
	    renderer.f(true);
	    renderer.a(0.5);
	    renderer.b(10.5);
	    renderer.c(0.0);
	    renderer.b(false, false);
	    renderer.h(false);
	    renderer.e(false);
	    renderer.a(new int[4]);
	   
	    renderer.a(true);
	    renderer.a(false, false);
	    int bgColor = Color.TRANSPARENT;
	    renderer.o(bgColor);
		renderer.d(false);
	    renderer.p(Color.WHITE);
	    renderer.m(Color.TRANSPARENT);
		renderer.a((float) size);
		renderer.e(1.0);
		renderer.g(false);
		
		// Labels start at position 1, so the first entry is labelled 1 and the nth entry n.
		int i = 1;
		double maxValue = 0;
		
		for (StatisticsModel m : (List<StatisticsModel>)model) {
			if (m.item_count > maxValue ) {
				maxValue = m.item_count;
			}
			// Each label is the username cut to three characters by truncateWithoutEllipsis.
			renderer.a(i++, HtmlTextUtils.truncateWithoutEllipsis(m.item_username, 3));
			renderer.t(width);
			renderer.i(true);
		}
		
		// The top value passed on is the largest count plus a tenth of it, e.g. 40 becomes 44.0.
		// An empty list, or counts all at or below zero, leave it at 0.
		maxValue += maxValue/10;
		renderer.d(maxValue);
		
	    return renderer;
	  }
	  
}
