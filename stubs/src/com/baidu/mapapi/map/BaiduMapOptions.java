// Stand-in for the Baidu map SDK's BaiduMapOptions (com.baidu.mapapi.map): the first status of a
// MapView made in code.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
	MapStatus mapStatus;

	public BaiduMapOptions mapStatus(MapStatus status) {
		mapStatus = status;
		return this;
	}
}
