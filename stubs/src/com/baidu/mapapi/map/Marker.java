// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
	final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	private final String title;
	private final Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex, String title, Bundle extraInfo) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
		this.title = title;
		this.extraInfo = extraInfo;
	}

	public String getTitle() {
		return title;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
