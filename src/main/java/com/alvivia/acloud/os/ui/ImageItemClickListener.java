/*
 * Refreshes the image grid on any item click by telling the adapter its data changed, so every
 * visible cell is redrawn.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

/* package */ class ImageItemClickListener implements AdapterView.OnItemClickListener{
    final ImageGridActivity activity;

    ImageItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.imageAdapter.notifyDataSetChanged();
    }
}
