// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the settings
// a LocationClient runs with. This stand-in acts on the scan span (repeat interval), the address
// request and the GPS switch; it has no coordinate systems, semantic descriptions, simulated-GPS
// filter or service process, so the setters of those take the value and change nothing.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	/** Milliseconds between fixes; below 1000 a start gives one fix only. */
	int scanSpan;
	/** Whether the fix is run through Android's Geocoder for its address and places. */
	boolean needAddress;
	/** Whether the GPS provider is read besides the network and passive ones. */
	boolean openGps;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
