/*
 * Lets the host activity receive the type, id and name a user picks.
 */
package com.alvivia.acloud.os.ui.fragment;

public interface ChoiceCallback {

	void onChoiceMade(int type, String id, String name);
}
