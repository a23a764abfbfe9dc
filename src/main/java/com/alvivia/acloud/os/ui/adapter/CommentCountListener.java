/*
 * Callback for the number of rows in a comment list after each change.
 */
package com.alvivia.acloud.os.ui.adapter;

public interface CommentCountListener {

	public void onCountChanged(int count);
}
