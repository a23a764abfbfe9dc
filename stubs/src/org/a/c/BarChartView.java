// Part of the stand-in for the chart library (org.a): the view of a bar chart. It draws the
// dataset's bars in the colours of the series renderers, in the x and y range of the chart
// renderer (from the data where the renderer sets none), with the values above the bars and the
// x text labels under them where the renderers ask for them.
package org.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Map;

public class BarChartView extends View {
	private final org.a.b.d dataset;
	private final d renderer;
	private final org.a.a.c type;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChartView(Context context, org.a.b.d dataset, d renderer, org.a.a.c type) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.type = type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int[] m = renderer.margins;
		if (renderer.marginsColor != 0) {
			canvas.drawColor(renderer.marginsColor);
		}
		float left = m[1];
		float top = m[0];
		float right = width - m[3];
		float bottom = height - m[2];
		float textGap = renderer.labelsTextSize * 1.5f;
		if (renderer.showLabels && !renderer.xTextLabels.isEmpty()) {
			bottom -= textGap;
		}
		if (renderer.showLegend) {
			bottom -= textGap;
		}
		if (right <= left || bottom <= top) {
			return;
		}
		if (renderer.applyBackgroundColor) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}

		int seriesCount = dataset.getSeriesCount();
		boolean stacked = type == org.a.a.c.STACKED;
		double xMin = renderer.xMin;
		double xMax = renderer.xMax;
		double yMin = renderer.yMin;
		double yMax = renderer.yMax;
		// Ranges the renderer leaves open come from the data.
		if (Double.isNaN(xMin) || Double.isNaN(xMax) || Double.isNaN(yMin) || Double.isNaN(yMax)) {
			double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMax = 0;
			for (int s = 0; s < seriesCount; s++) {
				org.a.b.b series = dataset.getSeriesAt(s);
				for (int i = 0; i < series.getItemCount(); i++) {
					dxMin = Math.min(dxMin, series.getX(i));
					dxMax = Math.max(dxMax, series.getX(i));
					double y = stacked ? stackedTop(s, series.getX(i)) : series.getY(i);
					dyMax = Math.max(dyMax, y);
				}
			}
			if (dxMin > dxMax) {
				dxMin = dxMax = 1;
			}
			if (Double.isNaN(xMin)) xMin = dxMin - 0.5;
			if (Double.isNaN(xMax)) xMax = dxMax + 0.5;
			if (Double.isNaN(yMin)) yMin = 0;
			if (Double.isNaN(yMax)) yMax = dyMax;
		}
		if (xMax <= xMin) {
			xMax = xMin + 1;
		}
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
		float plotWidth = right - left;
		float plotHeight = bottom - top;
		float unit = (float) (plotWidth / (xMax - xMin));
		float barWidth = (float) (unit / (1 + renderer.barSpacing));
		float seriesWidth = stacked || seriesCount == 0 ? barWidth : barWidth / seriesCount;

		if (renderer.showGrid) {
			paint.setColor(renderer.axesColor);
			paint.setStrokeWidth(1);
			for (int g = 1; g <= 4; g++) {
				float y = bottom - plotHeight * g / 4;
				canvas.drawLine(left, y, right, y, paint);
			}
		}

		canvas.save();
		canvas.clipRect(left, top - renderer.labelsTextSize * 2, right, bottom);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int s = 0; s < seriesCount; s++) {
			org.a.b.b series = dataset.getSeriesAt(s);
			c seriesRenderer = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s)
					: new c();
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i);
				double base = stacked ? stackedTop(s, x) - series.getY(i) : 0;
				double value = base + series.getY(i);
				float cx = left + (float) ((x - xMin) * unit);
				float barLeft = stacked ? cx - barWidth / 2 : cx - barWidth / 2 + s * seriesWidth;
				float yTop = bottom - (float) ((value - yMin) / (yMax - yMin) * plotHeight);
				float yBase = bottom - (float) ((Math.max(base, yMin) - yMin) / (yMax - yMin) * plotHeight);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(seriesRenderer.getColor());
				canvas.drawRect(barLeft, yTop, barLeft + seriesWidth, yBase, paint);
				if (seriesRenderer.isDisplayValues()) {
					paint.setTextSize(seriesRenderer.getValuesTextSize());
					canvas.drawText(format(series.getY(i)), barLeft + seriesWidth / 2, yTop - 4, paint);
				}
			}
		}
		canvas.restore();

		if (renderer.showAxes) {
			paint.setColor(renderer.axesColor);
			paint.setStrokeWidth(1);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
		}
		float textY = bottom + renderer.labelsTextSize * 1.2f;
		paint.setTextSize(renderer.labelsTextSize);
		if (renderer.showLabels) {
			paint.setColor(renderer.xLabelsColor);
			for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
				double x = label.getKey();
				if (x >= xMin && x <= xMax) {
					canvas.drawText(label.getValue(), left + (float) ((x - xMin) * unit), textY, paint);
				}
			}
			textY += textGap;
		}
		if (renderer.showLegend) {
			paint.setTextAlign(Paint.Align.LEFT);
			float legendX = left;
			for (int s = 0; s < seriesCount; s++) {
				String title = dataset.getSeriesAt(s).getTitle();
				c seriesRenderer = s < renderer.getSeriesRendererCount() ? renderer.getSeriesRendererAt(s)
						: new c();
				paint.setColor(seriesRenderer.getColor());
				canvas.drawRect(legendX, textY - renderer.labelsTextSize / 2, legendX + renderer.labelsTextSize / 2,
						textY, paint);
				legendX += renderer.labelsTextSize;
				canvas.drawText(title == null ? "" : title, legendX, textY, paint);
				legendX += paint.measureText(title == null ? "" : title) + renderer.labelsTextSize;
			}
		}
	}

	/** The sum of the values at x of the series up to and with s. */
	private double stackedTop(int s, double x) {
		double sum = 0;
		for (int k = 0; k <= s; k++) {
			org.a.b.b series = dataset.getSeriesAt(k);
			for (int i = 0; i < series.getItemCount(); i++) {
				if (series.getX(i) == x) {
					sum += series.getY(i);
				}
			}
		}
		return sum;
	}

	private static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
