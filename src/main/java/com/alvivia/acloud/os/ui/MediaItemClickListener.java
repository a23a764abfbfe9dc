package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MediaMenuClickListener holder;

    MediaItemClickListener(MediaMenuClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Passes the raw list position, so it follows the item order built in
        // MediaMenuClickListener.
        holder.activity.onAnnexMenuSelected(position);
    }
}
