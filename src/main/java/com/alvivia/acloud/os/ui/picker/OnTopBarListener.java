package com.alvivia.acloud.os.ui.picker;

import android.view.View;

/**
 * Callbacks for top bar actions. Implementers must supply every method, even for buttons a bar
 * does not show.
 */
public interface OnTopBarListener {

	/**
	 * right button is clicked
	 */
	public void onRightClick();

	/**
	 * left button is clicked
	 */
	public void onLeftClick();

	/**
	 * cancel button is clicked
	 */
	public void onCancelClick();

	/**
	 * edit button is clicked
	 */
	public void onEditClick(View v);

	/**
	 * add button is clicked
	 */
	public void onAddClick(View v);

	public void onTextChanged(String text);

	/**
	 * more button is clicked
	 */
	public void onMoreClick(View v);

	public void onRefresh(View v);
}
