// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): the state of a MapView (its
// status, markers and device-position layer), kept and drawn by that MapView. No map tiles are
// rendered; animated changes are applied at once.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_NONE = 3;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	MapStatus status = new MapStatus.Builder().build();
	final List<Marker> markers = new ArrayList<Marker>();
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
			MyLocationConfiguration.LocationMode.NORMAL, false, null);
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Only the plain map exists here (a background with the markers), whatever the type. */
	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	/** Adds a marker; markers are the only overlays of this stand-in. */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.createMarker();
		// Kept in drawing order: by z index, then in the order added.
		int at = markers.size();
		while (at > 0 && markers.get(at - 1).zIndex > marker.zIndex) {
			at--;
		}
		markers.add(at, marker);
		view.invalidate();
		return marker;
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		if (data != null && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
			status = new MapStatus.Builder(status).target(
					new com.baidu.mapapi.model.LatLng(data.latitude, data.longitude)).build();
		}
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}
}
