/*
 * Opens the detail screen for a tapped row. The row's DetailItemHolder supplies the value sent as
 * "_itemId" and decides the screen: an id of "3" opens VisitActivity, and any other id opens
 * NoteDetailActivity. Rows without a tag are ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.VisitActivity;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;

class FollowItemClickListener implements AdapterView.OnItemClickListener {

    final FollowFragment fragment;

    FollowItemClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (tag != null) {
            DetailItemHolder holder = (DetailItemHolder) tag;
            Intent intent = new Intent();
            // holder.title is the value passed on, while holder.id only chooses the screen.
            intent.putExtra("_itemId", holder.title);
            if ("3".equals(holder.id)) {
                intent.setClass(fragment.getRootActivity(), VisitActivity.class);
            } else
                intent.setClass(fragment.getRootActivity(), NoteDetailActivity.class);
            fragment.getRootActivity().startActivity(intent);
        }
    }
}
