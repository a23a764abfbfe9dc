package com.alvivia.acloud.os.ui.fragment;

/**
 * which is 1 to 4 for the tapped row, 0 for anything else.
 */
public interface CustomerTimeListener {

	/**
	 * This method will be invoked when an item in the list is selected.
	 * 
	 * @param where
	 *            The where param in Sql
	 */
	void onFilterChanged(int which, String where, String whereWarnDate,
			String whereWarnDateOR123, String titleText);

}
