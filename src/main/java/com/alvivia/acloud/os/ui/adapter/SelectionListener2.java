package com.alvivia.acloud.os.ui.adapter;

/**
 * Receives the number of checked members after each checkbox click.
 */
public interface SelectionListener2 {
	public void onClick(int selectedCount);
}
