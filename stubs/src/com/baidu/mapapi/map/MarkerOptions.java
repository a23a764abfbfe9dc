// Stand-in for the Baidu map SDK's MarkerOptions (com.baidu.mapapi.map): the settings of a marker
// to add to a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;
	private String title;
	private Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** Markers with a higher index are drawn over, and tapped before, the others. */
	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	@Override
	Marker createMarker() {
		if (position == null) {
			throw new IllegalArgumentException("marker position must be set");
		}
		return new Marker(position, icon, zIndex, title, extraInfo);
	}
}
