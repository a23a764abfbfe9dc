/*
 * Opens NoteDetailActivity in edit mode for a tapped note row. It passes the row holder's title as
 * the item id, along with the list fragment's "_type" argument.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.item.DetailItemHolder;

class NoteListItemClickListener implements AdapterView.OnItemClickListener {
    final NoteListFragment2 fragment;

    NoteListItemClickListener(NoteListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DetailItemHolder holder = (DetailItemHolder) view.getTag();
        // A row view without a DetailItemHolder tag is ignored.
        if (holder != null) {
            Intent intent = new Intent();
            intent.putExtra("_itemId", holder.title);
            intent.putExtra("_edit", true);
            // The type falls back to 0 when the fragment's arguments have no "_type".
            intent.putExtra("_type", fragment.getArguments().getInt("_type", 0));
            // The target class is set through the app context, but the activity is started from
            // the root activity.
            intent.setClass(fragment.appContext, NoteDetailActivity.class);
            fragment.getRootActivity().startActivity(intent);
        }
    }
}
