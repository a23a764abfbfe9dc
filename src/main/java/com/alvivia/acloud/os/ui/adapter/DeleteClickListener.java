/*
 * Handles a click on manListView for a duplicate-name row by running a DeleteTask behind a
 * DialogUtils progress dialog.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class DeleteClickListener implements View.OnClickListener {

    final CustomItemAdapter adapter;

    DeleteClickListener(CustomItemAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        DialogUtils.runWithProgress(CustomItemAdapter.appContext,R.string.nullvalue,R.string.sync_loading,
                new DeleteTask(this,view), null);
    }
}
