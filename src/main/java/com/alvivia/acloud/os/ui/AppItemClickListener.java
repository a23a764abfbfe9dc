/*
 * Opens the note detail screen for a tapped row, reading its id from the view tag; the result
 * comes back under request code 2.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.ExamineViewHolder;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final ApplicationActivity activity;

	AppItemClickListener(ApplicationActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Object tag = view.getTag();
		Intent intent = new Intent();
		if (tag instanceof DetailItemHolder) {
			DetailItemHolder holder = (DetailItemHolder) tag;
			if (holder != null) {
				intent.putExtra("_itemId", holder.itemId);
				intent.putExtra("_edit", true);
				// Item type "5" maps to detail type 154; other detail rows use 0.
				if ("5".equals(holder.itemType)) {
					intent.putExtra("_type", 154);
				} else {
					intent.putExtra("_type", 0);
				}
				intent.setClass(ApplicationActivity.appContext, NoteDetailActivity.class);

			}
		} else {
			// Other rows are read as examine rows opened with type 54; a null tag starts nothing.
			ExamineViewHolder viewHolder = (ExamineViewHolder) view.getTag();
			if (viewHolder == null) {
				return;
			}

			intent.putExtra("_itemId", viewHolder.itemId);
			intent.putExtra("_type", 54);
			intent.setClass(ApplicationActivity.appContext, NoteDetailActivity.class);
		}
		// The intent is launched through getCurrentActivity, so that activity receives the result.
		activity.getCurrentActivity().startActivityForResult(intent, 2);

	}

}
