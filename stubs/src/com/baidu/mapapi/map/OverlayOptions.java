// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map): what BaiduMap.addOverlay
// takes. Markers are the only overlays here.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Marker createMarker();
}
