/*
 * Receives the adapter's row count each time FollowAdapter.notifyDataSetChanged runs.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface CountListener {
	public void onCountChanged(int count);
}
