/*
 * Callback that is given the number of members selected after a click.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface MemberSelectionListener {
	public void onClick(int selectedCount);
}
