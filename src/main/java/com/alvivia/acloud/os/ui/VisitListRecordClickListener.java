/*
 * Opens an existing visit from the list. The clicked row's VisitListHolder tag supplies the item
 * id, passed as _itemId to VisitActivity with request code 2. Rows without a tag are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.VisitListHolder;

class VisitListRecordClickListener implements android.widget.AdapterView.OnItemClickListener {

    VisitListRecordClickListener(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        } else {
            // Every tagged row is expected to hold a VisitListHolder; any other tag type throws
            // ClassCastException.
            VisitListHolder holder = (VisitListHolder)tag;
            Intent intent = new Intent();
            intent.setClass(activity, VisitActivity.class);
            intent.putExtra("_itemId", holder.itemId);
            activity.startActivityForResult(intent, 2);
            return;
        }
    }

    final VisitListActivity activity;
}
