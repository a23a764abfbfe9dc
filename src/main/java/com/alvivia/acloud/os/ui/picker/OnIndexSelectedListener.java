/*
 * Callback that reports one selected index as an int.
 */
package com.alvivia.acloud.os.ui.picker;

public interface OnIndexSelectedListener {

	public void onIndexSelected(int index);
}
