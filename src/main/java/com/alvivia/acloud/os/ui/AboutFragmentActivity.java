package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DeviceInfo;

/**
 * 关于: the app's name and version, opened from the settings screen. Nothing is read from the
 * network.
 */
public class AboutFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		TextView versionView = (TextView) findViewById(R.id.tv_version);
		String version = "";
		try {
			version = new DeviceInfo(getApplicationContext()).getAppVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionView.setText(getString(R.string.app_name) + " " + version);
	}
}
