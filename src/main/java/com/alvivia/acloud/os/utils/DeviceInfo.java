/*
 * Collects screen, telephony, build and package details from the Context given to the constructor,
 * and formats some of them as text. Each screen getter fetches fresh DisplayMetrics from the
 * default display, so the values follow the current orientation. getDeviceDetails and
 * getScreenSize feed toString, which joins them as "/" + details + "/" + size. The telephony reads
 * go straight to TelephonyManager, so they need the phone-state permission the platform requires
 * and pass on whatever it returns, including null.
 */
package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alvivia.acloud.os.R;

public class DeviceInfo {
	private Context context;
	
	private Resources resources;
	
	public DeviceInfo(Context context) {
		this.context = context;
		// Resources are cached once here, and getScreenSize uses them for its label string.
		resources = this.context.getResources();
	}
	
	
	public String getScreenSize() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// The result is the localized label, then "=", then width*height, e.g. label=1080*1920 on
		// a 1080 by 1920 portrait screen.
		String screen_size = resources.getString(R.string.screen_size);
		return screen_size + "=" + width + "*" + height;
	}
	
	public int getDensityDpi() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}
	
	public float getDensity() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}
	
	public int getScreenHeight() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public int getScreenWidth() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public String getDeviceId2() {

		// The "" start is overwritten by whatever getDeviceId returns.
		String IMEI = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)
		;
		IMEI = tm.getDeviceId();
		return IMEI;

	}
	/**
	 * 获取遮罩后的设备号
	 * @return
	 */
	public String getMaskedDeviceId() {
		String deviceId = getDeviceId2();
		// Blank ids are returned unmasked. Otherwise only the last six characters survive, e.g. a
		// 15-digit id becomes "***" followed by its final six digits.
		if (!HtmlTextUtils.isBlank(deviceId)) {
			int len = deviceId.length();
			deviceId = "***" + deviceId.substring(len-6, len);
		}
		return deviceId;
	}
	
	/**
	 * 获得设备硬件信息
	 * @return 
	 */
	public  String getDeviceDetails() {
	
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)
		;

		// Fields are appended as NAME:value pairs joined by commas, with USER last and no comma
		// before the version part.
		StringBuffer sb = new StringBuffer();
		sb.append("IMEI:").append(tm.getDeviceId()).append(",");
		sb.append("IMSI:").append(tm.getSubscriberId()).append(",");
		sb.append("ID:").append(Build.ID).append(",");
		sb.append("VERSION: ANDROID").append(Build.VERSION.RELEASE)
				.append(",");
		sb.append("Product:").append(Build.PRODUCT).append(",");
		sb.append("DISPLAY:").append(Build.DISPLAY).append(",");
		sb.append("DEVICE:").append(Build.DEVICE).append(",");
		sb.append("USER:").append(Build.USER);
		String version = "";
		// A failed version lookup is printed and leaves version as "", so the text then ends in a
		// bare "/".
		try {
			version = getAppVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("/").append(version);

		return sb.toString();
	}

	/**
	 * 获得应用版本号
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	public  String getAppVersion() throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		// Flags 0 requests no extra package data, and only versionName is read.
		PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
		String version = pInfo.versionName;
		return version;
	}

	/**
	 * 获得设备手机号码
	 * 
	 * @return
	 */
	public  String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		return number;
	}
	
	@Override
	public String toString() {
	
		// Calls getDeviceDetails before getScreenSize, so each call queries the telephony service,
		// the package manager and the display again.
		return "/" + getDeviceDetails() + "/" + getScreenSize();
	}
}
