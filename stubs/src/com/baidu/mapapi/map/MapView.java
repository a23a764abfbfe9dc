// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map). No map renderer is rebuilt:
// a plain View that keeps its BaiduMap (status, markers, device position) and draws that state
// on a plain background, each point placed by a Web Mercator projection around the map's centre
// at its zoom level. A tap on a marker goes to the map's OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;


public class MapView extends View {

	private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);
	private static final int MARKER_COLOR = Color.rgb(0xE5, 0x39, 0x35);
	private static final int LOCATION_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private float downX;
	private float downY;
	private boolean destroyed;

	public MapView(Context context) {
		this(context, (AttributeSet) null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the markers; the view draws nothing more. */
	public void onDestroy() {
		destroyed = true;
		map.markers.clear();
		invalidate();
	}

	/** The pixel of a point on this view, for the map's current centre and zoom. */
	PointF toScreen(double latitude, double longitude) {
		MapStatus status = map.status;
		double world = 256.0 * density * Math.pow(2, status.zoom);
		double x = worldX(longitude, world) - worldX(status.target.longitude, world);
		double y = worldY(latitude, world) - worldY(status.target.latitude, world);
		return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y));
	}

	private static double worldX(double longitude, double world) {
		return (longitude + 180.0) / 360.0 * world;
	}

	private static double worldY(double latitude, double world) {
		double clamped = Math.max(-85.0, Math.min(85.0, latitude));
		double rad = Math.toRadians(clamped);
		return (1.0 - Math.log(Math.tan(rad) + 1.0 / Math.cos(rad)) / Math.PI) / 2.0 * world;
	}

	/** Where a marker's picture sits: centred above its point. */
	private RectF markerBounds(Marker marker) {
		PointF p = toScreen(marker.position.latitude, marker.position.longitude);
		Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
		float w = bitmap == null ? 16 * density : bitmap.getWidth();
		float h = bitmap == null ? 16 * density : bitmap.getHeight();
		return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND);
		if (destroyed) {
			return;
		}
		MyLocationData data = map.myLocationData;
		if (map.myLocationEnabled && data != null) {
			PointF p = toScreen(data.latitude, data.longitude);
			Bitmap custom = map.myLocationConfiguration.customMarker == null ? null
					: map.myLocationConfiguration.customMarker.getBitmap();
			if (custom != null) {
				canvas.drawBitmap(custom, p.x - custom.getWidth() / 2f, p.y - custom.getHeight() / 2f, paint);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(LOCATION_COLOR);
				paint.setAlpha(48);
				double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(data.latitude))
						/ (256.0 * density * Math.pow(2, map.status.zoom));
				canvas.drawCircle(p.x, p.y, (float) (data.accuracy / metresPerPixel), paint);
				paint.setAlpha(255);
				canvas.drawCircle(p.x, p.y, 6 * density, paint);
			}
		}
		for (Marker marker : map.markers) {
			RectF bounds = markerBounds(marker);
			Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(MARKER_COLOR);
				canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
					&& tapMarker(event.getX(), event.getY())) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/** Hands the topmost marker under the point to the listener; true when it took the tap. */
	private boolean tapMarker(float x, float y) {
		if (map.markerClickListener == null) {
			return false;
		}
		for (int i = map.markers.size() - 1; i >= 0; i--) {
			Marker marker = map.markers.get(i);
			if (markerBounds(marker).contains(x, y)) {
				return map.markerClickListener.onMarkerClick(marker);
			}
		}
		return false;
	}
}
