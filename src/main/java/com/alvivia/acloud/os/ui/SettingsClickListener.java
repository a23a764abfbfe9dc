/*
 * Reuses TileClickListener to open SettingActivity with no "_type" extra.
 */
package com.alvivia.acloud.os.ui;

/**
 * Opens the settings.
 */
class SettingsClickListener extends TileClickListener {

	SettingsClickListener(MainActivity activity) {
		super(activity, SettingActivity.class, null);
	}
}
