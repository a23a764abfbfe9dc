/*
 * Handles a pick in the note type popup. It closes the popup and opens NoteDetailActivity with the
 * chosen type id in "_data". The customer id comes from the fragment's "_itemId" argument.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.adapter.TypeMenuHolder;

class NoteTypeItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * The fragment is reached through this callback's fragment field.
	 */
	final FollowCursorCallback	owner;

	NoteTypeItemClickListener(FollowCursorCallback callback)
	{
		owner = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		owner.fragment.popupWindow.dismiss();
		// The row's tag must be a TypeMenuHolder, or the cast fails.
		TypeMenuHolder holder = (TypeMenuHolder) view.getTag();
		Intent intent = new Intent();
		String customId = owner.fragment.getArguments().getString("_itemId");
		intent.putExtra("_customer_id", customId);// 目标工作记录对应的客户Id
		Log.e("TAG", "customId="+customId);
		intent.putExtra("_data", holder.typeId);
		intent.setClass(owner.fragment.getHostActivity(), NoteDetailActivity.class);
		owner.fragment.getHostActivity().startActivity(intent);
	}
}
