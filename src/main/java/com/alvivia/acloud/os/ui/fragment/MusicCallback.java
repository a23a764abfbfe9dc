/*
 * Lets the hosting activity react when the user presses stop in the player.
 */
package com.alvivia.acloud.os.ui.fragment;

public interface MusicCallback {
	void onStopClicked();
}
