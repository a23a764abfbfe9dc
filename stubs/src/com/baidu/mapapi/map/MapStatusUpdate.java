// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a change of the map's
// centre, zoom or both, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	/** Null keeps the centre. */
	private final LatLng target;
	/** NaN keeps the zoom. */
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus status) {
		MapStatus.Builder builder = new MapStatus.Builder(status);
		if (target != null) {
			builder.target(target);
		}
		if (!Float.isNaN(zoom)) {
			builder.zoom(zoom);
		}
		return builder.build();
	}
}
