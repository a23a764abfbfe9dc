/*
 * Callback for the number of rows in a warning list after each change.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface WarnCountListener {

	public void onCountChanged(int count);
}
