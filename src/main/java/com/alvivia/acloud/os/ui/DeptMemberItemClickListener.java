/*
 * Item click listener that opens FriendDetailActivity for the tapped member, passing the row
 * holder's id as the _itemId extra.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TextItemHolder;

/** Opens FriendDetailActivity when a department member is tapped */
class DeptMemberItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    DeptMemberItemClickListener(DeptMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Each row view must carry a TextItemHolder tag; a different tag type throws
        // ClassCastException.
        TextItemHolder holder = (TextItemHolder)view.getTag();
        Intent intent = new Intent();
        intent.putExtra("_itemId", holder.id);
        intent.setClass(activity, com.alvivia.acloud.os.ui.FriendDetailActivity.class);
        activity.startActivity(intent);
    }

    final DeptMemberActivity activity;
}
