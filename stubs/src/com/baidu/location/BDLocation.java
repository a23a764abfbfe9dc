// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix as
// LocationClient hands it to a BDLocationListener. Built from an android.location.Location; the
// address fields are filled only where Android's Geocoder answers, else they stay empty.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

	/** The fix came from the GPS provider. */
	public static final int TypeGpsLocation = 1;

	/** The fix came from the network provider. */
	public static final int TypeNetWorkLocation = 2;

	/** The fix came from any other provider (passive, fused, a test provider). */
	public static final int TypeOtherLocation = 3;

	private double latitude;
	private double longitude;
	private float radius;
	private float speed;
	private int satelliteNumber;
	private int locType;
	private String time = "";
	private String addrStr = "";
	private String street = "";
	private List<Poi> poiList;

	public BDLocation() {
	}

	BDLocation(android.location.Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		speed = location.getSpeed();
		String provider = location.getProvider();
		if (android.location.LocationManager.GPS_PROVIDER.equals(provider)) {
			locType = TypeGpsLocation;
		} else if (android.location.LocationManager.NETWORK_PROVIDER.equals(provider)) {
			locType = TypeNetWorkLocation;
		} else {
			locType = TypeOtherLocation;
		}
		if (location.getExtras() != null) {
			satelliteNumber = location.getExtras().getInt("satellites");
		}
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
	}

	/**
	 * Takes the address from a geocoder answer: the whole address as its lines joined, the
	 * street, and one Poi per named feature (so a caller can offer them as nearby places).
	 */
	void setAddress(android.location.Address address) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			if (address.getAddressLine(i) != null) {
				sb.append(address.getAddressLine(i));
			}
		}
		addrStr = sb.toString();
		street = address.getThoroughfare() == null ? "" : address.getThoroughfare();
		poiList = new ArrayList<Poi>();
		if (address.getFeatureName() != null) {
			poiList.add(new Poi("", address.getFeatureName(), 1.0));
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public int getLocType() {
		return locType;
	}

	/** The fix time as "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}

	/** Empty where no geocoder answered. */
	public String getAddrStr() {
		return addrStr;
	}

	public String getStreet() {
		return street;
	}

	/** Null where no geocoder answered. */
	public List<Poi> getPoiList() {
		return poiList;
	}

	/** This stand-in reads no cell towers, so the cell never changes. */
	public boolean isCellChangeFlag() {
		return false;
	}
}
