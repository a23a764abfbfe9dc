/*
 * Handles a click on a row's cloud button by running a CloudConvertTask behind a DialogUtils
 * progress dialog. The clicked view is passed through so the task can read the item id that
 * CustomItemAdapter stored in its tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class CloudConvertClickListener implements View.OnClickListener{

    final CustomItemAdapter adapter;

    private final Context context;
    CloudConvertClickListener(CustomItemAdapter adapter, Context ctx)
    {
        this.adapter = adapter;
        this.context = ctx;
    }

    @Override
    public void onClick(final View view) {
        DialogUtils.runWithProgress(context, R.string.nullvalue,
                R.string.sync_convering,
                new CloudConvertTask(this,context,view), null);
    }
}
