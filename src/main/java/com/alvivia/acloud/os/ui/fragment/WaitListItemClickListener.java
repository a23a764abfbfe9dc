/*
 * Opens NoteDetailActivity for a tapped reminder row and passes the holder's item id as "_itemId".
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WarnViewHolder2;

/**
 * 提醒列表单击
 * 
 */
class WaitListItemClickListener implements AdapterView.OnItemClickListener {
	final WaitFragment fragment;

	WaitListItemClickListener(WaitFragment fragment) {
		this.fragment = fragment;
	}

	//提醒列表单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's tag must be a WarnViewHolder2 carrying the item id.
		WarnViewHolder2 holder = (WarnViewHolder2) view.getTag();
		Intent intent = new Intent();
		intent.putExtra("_itemId", holder.itemId);//节点
		intent.setClass(fragment.getRootActivity(), NoteDetailActivity.class);//打开NOTE
		fragment.getRootActivity().startActivity(intent);
	}
}
