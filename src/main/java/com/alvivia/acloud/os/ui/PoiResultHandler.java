/*
 * Whenever a message arrives, redraws the map marker and nearby-place list for
 * activity.lastLocation; the message contents are not used.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.Poi;
import com.alvivia.acloud.os.ui.adapter.PoiListAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
class PoiResultHandler extends Handler {
	
	final BaiduMapActivity activity;

	
	PoiResultHandler(BaiduMapActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.baiduMap.clear();
		// lastLocation must be non-null by the time a message arrives.
		activity.addMarker(activity.lastLocation.getLatitude(),
				activity.lastLocation.getLongitude(), "");
		List<Poi> poiList = activity.lastLocation.getPoiList();
		// When the fix has a non-blank address, it becomes the first entry of the location's own
		// POI list. A null POI list goes to the adapter unchanged.
		if (poiList != null
				&& !HtmlTextUtils.isBlank(activity.lastLocation.getAddrStr())) {
			poiList.add(0,
					new Poi("", activity.lastLocation.getAddrStr(), 0.1));
		}
		activity.listAdapter = new PoiListAdapter(activity,
				poiList);
		activity.locationList.setAdapter(activity.listAdapter);
	}
}
