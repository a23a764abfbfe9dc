// Part of the stand-in for the Baidu location SDK (com.baidu.location): reads one fix for a
// LocationClient off the main thread (the geocoder may block on the network) and posts it back.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

class FixTask implements Runnable {
	final LocationClient client;

	FixTask(LocationClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		BDLocation result = null;
		Location last = newestKnownLocation();
		if (last != null) {
			result = new BDLocation(last);
			if (client.option.needAddress) {
				addAddress(result);
			}
		}
		client.mainHandler.post(new DeliverRunnable(client, result));
	}

	/** The newest last-known position among the providers; GPS only when the option opens it. */
	private Location newestKnownLocation() {
		LocationManager manager = (LocationManager) client.context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location newest = null;
		for (String provider : manager.getAllProviders()) {
			if (LocationManager.GPS_PROVIDER.equals(provider) && !client.option.openGps) {
				continue;
			}
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (SecurityException e) {
				// No location permission: this provider gives nothing.
			} catch (IllegalArgumentException e) {
				// The provider went away meanwhile.
			}
		}
		return newest;
	}

	/** Leaves the address empty where no geocoder is present or none answers. */
	private void addAddress(BDLocation location) {
		if (!Geocoder.isPresent()) {
			return;
		}
		try {
			List<Address> answers = new Geocoder(client.context).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (answers != null && !answers.isEmpty()) {
				location.setAddress(answers.get(0));
			}
		} catch (Exception e) {
			// No network or no geocoder service: no address.
		}
	}
}
