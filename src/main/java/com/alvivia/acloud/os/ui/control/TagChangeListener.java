/*
 * A one-method callback contract that passes a text string to its implementer.
 */
package com.alvivia.acloud.os.ui.control;

public interface TagChangeListener {

	void onTagChanged(String text);
}
