/*
 * Drives a map view. moveToLocation shows the device position and animates the camera to it, and
 * addMarkers replaces all overlays with one marker per SignModel that has coordinates.
 */
package com.alvivia.acloud.os.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SignModel;

import java.util.List;

public class MapUtils {

	public static void moveToLocation(BaiduMap baiduMap, BDLocation location) {
		// Accuracy comes from the location radius, while direction is fixed at 100 rather than
		// read from the location.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(100).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		baiduMap.setMyLocationData(locData);
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
		baiduMap.animateMapStatus(update);
	}
	
	public static void addMarkers(BaiduMap baiduMap, List markers) {
		// A null or empty list returns before clear, so existing markers stay on the map.
		if (markers == null || markers.isEmpty()) return;
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.marker);
		// Clearing happens once before the loop, so earlier overlays are all removed even if every
		// item is later skipped.
		baiduMap.clear();
		for (SignModel item : (List<SignModel>) markers) {
			String latLong = item.itemLatLong;
			if (TextUtils.isEmpty(latLong)) continue;
			Bundle extras = new Bundle();
			// Each marker carries its own SignModel under its itemId key, the same id used as its
			// title.
			extras.putSerializable(item.itemId, item);
			// The text must give latitude first, e.g. "31.2,121.5" becomes LatLng(31.2, 121.5). A
			// missing second part or non-numeric text throws and stops the loop.
			String[] latLongList = HtmlTextUtils.normalizeSeparators(latLong).split(",");
			OverlayOptions overlay = new MarkerOptions().position(new LatLng(Double.parseDouble(latLongList[0]), Double.parseDouble(latLongList[1])))
					.icon(bdA)
					.title(item.itemId)
					.extraInfo(extras);
			baiduMap.addOverlay(overlay);
		}
	}
	
	
	
}
