/*
 * Shows a Baidu map that either finds the user's current position, when the "_data" extra is
 * missing or empty, or shows a marker at a location passed in as JSON. onCreate initialises the
 * SDK before inflating the layout, attaches the list and send-button listeners, and registers a
 * receiver for two broadcast actions, which onDestroy unregisters. The location helper exists only
 * in locating mode, and the lifecycle methods stop and restart it while forwarding pause, resume
 * and destroy to the map view. A static instance field points at the live activity and is cleared
 * on destroy only if it still refers to this one.
 */
package com.alvivia.acloud.os.ui;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.ui.adapter.PoiListAdapter;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.LocationHelper;
import com.alvivia.acloud.os.utils.UiUtils;

public class BaiduMapActivity extends BaseFragmentActivity {
	static MapView mapView = null;
	BaiduMap baiduMap;
	FrameLayout mapContainer = null;
	private LocationHelper locationHelper;
	/**
	 * Static and shared by every instance; onPause resets it to null.
	 */
	static BDLocation lastLocation = null;
	private MyLocationConfiguration.LocationMode locationMode;
	/**
	 * Built at construction so it is ready when showLocatingDialog hands it to the LocationHelper.
	 */
	public LocationUpdateListener callback = new LocationUpdateListener(this);
	public LocationNotifyListener mapCallback = null;
	ProgressDialog progressDialog;
	Button sendButton = null;
	EditText messageEdit = null;
	ListView locationList;
	PoiListAdapter listAdapter;
	int selectedIndex = 0;
	public static BaiduMapActivity instance = null;
	PoiResultHandler listener;
	String extraData;
	private LocationErrorReceiver errorReceiver;

	/**
	 * Adds the marker at z-index 4, then animates the camera to that point at zoom level 16.
	 */
	void addMarker(double latitude, double longitude, String address) {
		LatLng latLng = new LatLng(latitude, longitude);
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
		OverlayOptions finalMarker = new MarkerOptions().position(latLng).icon(markerIcon).zIndex(4);
		baiduMap.addOverlay(finalMarker);
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 16);
		baiduMap.animateMapStatus(statusUpdate);
	}

	/**
	 * Also creates the LocationHelper but does not start it: onResume starts it, and onResume runs
	 * after onCreate.
	 */
	private void showLocatingDialog() {
		locationHelper = new LocationHelper(callback);
		String message = getResources().getString(R.string.location_message);
		progressDialog = new ProgressDialog(this);
		// The spinner cannot be dismissed by touching outside it; only a cancel, such as the back
		// key, reaches MapDialogCancelListener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setOnCancelListener(new MapDialogCancelListener(this));
		progressDialog.show();
	}
	private void bindListeners() {
		mapView.setLongClickable(true);
		locationList.setOnItemClickListener(new MapItemClickListener(this));
		sendButton.setOnClickListener(new ConfirmLocationClickListener(this));

	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Runs before setContentView so the SDK is set up when the layout's MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.baidumap);
		mapView = (MapView) findViewById(R.id.bmapView);
		sendButton = (Button) findViewById(R.id.btn_location_send);
		locationList = (ListView) findViewById(R.id.list_location);
		listener = new PoiResultHandler(this);
		String locationData = getIntent().getStringExtra("_data");
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(16);
		baiduMap.setMapStatus(mapStatus);
		bindListeners();
		// No location was passed in, so show the user's own position and start locating.
		if (TextUtils.isEmpty(locationData)) {
			// A null marker leaves the default "my location" icon in place.
			MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, null);
			baiduMap.setMyLocationConfigeration(config);
			showLocatingDialog();
		} else {
			// Viewing a given location: the POI list is hidden and no LocationHelper is created,
			// so the lifecycle methods skip it.
			UiUtils.hideView(locationList);
			LocationBody body = JsonUtils.fromJson(locationData, LocationBody.class);
			double latitude = body.getLatitude();
			double longitude = body.getLongitude();
			String address = body.getAddress();
			LatLng point = new LatLng(latitude, longitude);
			// Centres on the point first; addMarker then animates to zoom 16.
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
			addMarker(latitude, longitude, address);

		}
		// These action strings must match exactly what the senders broadcast, or the receiver
		// never fires.
		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		errorReceiver = new LocationErrorReceiver(this);
		this.registerReceiver(errorReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (locationHelper != null) {
			locationHelper.stop();
		}
		mapView.onDestroy();
		unregisterReceiver(errorReceiver);
		// If a newer instance has already replaced the reference, it is left alone.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationHelper != null) {
			locationHelper.stop();
		}
		super.onPause();
		// The shared last fix is dropped on every pause.
		lastLocation = null;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (locationHelper != null) {
			locationHelper.start(this);
		}
		super.onResume();
	}
}
