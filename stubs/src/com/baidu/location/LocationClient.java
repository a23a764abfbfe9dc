// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). No location engine
// is rebuilt: a fix is the newest last-known position of Android's LocationManager providers
// (what the device, or a test through Robolectric's ShadowLocationManager, holds there), read on
// a worker thread together with its address from Android's Geocoder when the option asks for one,
// and handed to the registered listeners on the main thread. A start or requestLocation gives one
// fix; with a scan span of 1000 ms or more the client asks again at that interval until stopped.
// With no position known yet nothing is delivered and the next scan tries again.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	final Context context;
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	LocationClientOption option = new LocationClientOption();
	private final Runnable nextScan = new ScanRunnable(this);
	volatile boolean started;

	public LocationClient(Context context) {
		Context app = context.getApplicationContext();
		this.context = app == null ? context : app;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	/** Starts the client and asks for the first fix. Starting a started client does nothing. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		requestLocation();
	}

	/** Stops the client; a fix still on its way is dropped. */
	public void stop() {
		started = false;
		mainHandler.removeCallbacks(nextScan);
	}

	/**
	 * Asks for one fix now. Returns 0 when asked, 1 when the client is not started (no fix
	 * follows then).
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		mainHandler.removeCallbacks(nextScan);
		new Thread(new FixTask(this), "LocationClient").start();
		return 0;
	}

	public String getVersion() {
		return "stand-in 1.0";
	}

	/** Called on the main thread with the fix of a FixTask, or null when there was none. */
	void deliver(BDLocation location) {
		if (!started) {
			return;
		}
		if (location != null) {
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
		}
		// A listener may have stopped the client.
		if (started && option.scanSpan >= 1000) {
			mainHandler.postDelayed(nextScan, option.scanSpan);
		}
	}
}
