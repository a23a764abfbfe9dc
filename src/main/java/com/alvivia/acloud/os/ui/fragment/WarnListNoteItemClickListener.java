/*
 * Opens the note detail screen for a tapped warn-list row, passing the row's item id as extra
 * "_itemId" and starting NoteDetailActivity from the fragment's root activity.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WarnViewHolder2;

class WarnListNoteItemClickListener implements AdapterView.OnItemClickListener {
    final WarnListFragment fragment;

    WarnListNoteItemClickListener(WarnListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row view must carry a WarnViewHolder2 as its tag; without one, this cast or the
        // itemId read throws.
        WarnViewHolder2 holder=(WarnViewHolder2)view.getTag();
        Intent intent=new Intent();
        intent.putExtra("_itemId",holder.itemId);
        intent.setClass(fragment.getRootActivity(),NoteDetailActivity.class);
        fragment.getRootActivity().startActivity(intent);
    }
}
