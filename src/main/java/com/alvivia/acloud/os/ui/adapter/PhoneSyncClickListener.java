/*
 * Handles a click on a row's phone-side conflict button by running a PhoneSyncTask for the clicked
 * view under DialogUtils.runWithProgress.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

final class PhoneSyncClickListener implements View.OnClickListener {
    PhoneSyncClickListener(final ManItemAdapter manItemAdapter, final Context context) {
        this.adapter = manItemAdapter;
        this.context = context;
    }

    final ManItemAdapter adapter;
    private final Context context;

    @Override
    public void onClick(View v) {
        // Uses the sync_loading message, unlike the other two conflict buttons; the view's tag
        // carries the member id.
        DialogUtils.runWithProgress(context, R.string.nullvalue, R.string.sync_loading, new PhoneSyncTask(this,context,v), null);
    }
}
