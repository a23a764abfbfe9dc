/*
 * Callback contract for like, comment and delete actions on a row, each identified by the item's
 * string id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

public interface ItemActionListener
{
	public void onLikeClick(String id, View image);

	public void onCommentClick(String id, View view);

	public void onDeleteClick(String id);
}
