/*
 * Single-method callback that receives the text of a tag.
 */
package com.alvivia.acloud.os.ui.control;

public interface MultEditTagListener {

	void onTagClick(String text);
}
