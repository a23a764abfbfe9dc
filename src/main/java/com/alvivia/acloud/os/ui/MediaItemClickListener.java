/*
 * Forwards a pick from the attachment popup to the activity's onAnnexMenuSelected, passing the row
 * position unchanged. It reaches the activity through the menu listener that created it.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final MediaMenuClickListener listener;

    MediaItemClickListener(MediaMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.activity.onAnnexMenuSelected(position);
    }
}
