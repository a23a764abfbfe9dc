/*
 * Opens WaitDetailActivity for a tapped warn row and passes the row holder's itemId as "_itemId".
 * Rows whose view has no tag are ignored, and a tagged row must carry a WarnViewHolder. The
 * activity is started from getRootActivity rather than from the fragment.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.WaitDetailActivity;
import com.alvivia.acloud.os.ui.adapter.WarnViewHolder;

class WaitItemClickListener implements AdapterView.OnItemClickListener {
    final CustomWarnFragment fragment;

    WaitItemClickListener(final CustomWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        if (tag != null) {
            WarnViewHolder holder = (WarnViewHolder)tag;
            Intent intent = new Intent();
            intent.putExtra("_itemId", holder.itemId);
            intent.setClass(fragment.getRootActivity(), WaitDetailActivity.class);
            fragment.getRootActivity().startActivity(intent);
        }
    }
}
