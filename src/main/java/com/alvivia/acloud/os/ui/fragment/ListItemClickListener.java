/*
 * Opens CustomDetailActivity for a tapped list row. It passes the item id as "_itemId" and the
 * shown name as "_name", both read from the row's CustomItemHolder tag.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.CustomDetailActivity;
import com.alvivia.acloud.os.ui.item.CustomItemHolder;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomListFragment fragment;

    ListItemClickListener(CustomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CustomItemHolder holder = (CustomItemHolder) view.getTag();
        // A row view with no holder tag is ignored, so nothing opens.
        if (holder != null) {
            Intent intent = new Intent();
            intent.putExtra("_itemId", holder.itemId);
            intent.putExtra("_name", holder.nameView.getText().toString());
            intent.setClass(fragment.appContext, CustomDetailActivity.class);
            // Started without a request code, so this list gets no result back from the detail
            // screen.
            fragment.startActivity(intent);
        }
    }
}
