// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how a
// BaiduMap shows the device position. FOLLOWING and COMPASS keep the map centred on it.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	final LocationMode locationMode;
	final boolean enableDirection;
	/** Null draws the default dot. */
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
			BitmapDescriptor customMarker) {
		this.locationMode = mode == null ? LocationMode.NORMAL : mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
