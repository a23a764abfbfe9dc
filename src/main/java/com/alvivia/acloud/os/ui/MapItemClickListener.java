/*
 * Records the tapped POI row's name as the activity's extraData and tells the list adapter to mark
 * that name as selected. The name is read from the row's PoiViewHolder tag, so every row view must
 * carry one; position and id are unused.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.PoiViewHolder;

class MapItemClickListener implements AdapterView.OnItemClickListener {
    final BaiduMapActivity activity;

    MapItemClickListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = ((PoiViewHolder) view.getTag()).nameView.getText().toString();
        activity.extraData = text;
        activity.listAdapter.setSelectedName(text);
    }
}
