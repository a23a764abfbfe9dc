/*
 * Handles a click on a row's phone button by running a PhoneConvertTask behind a DialogUtils
 * progress dialog, passing along the clicked view whose tag holds the item id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

class PhoneConvertClickListener implements View.OnClickListener{

    final CustomItemAdapter adapter;

    private final Context context;
    PhoneConvertClickListener(CustomItemAdapter adapter, Context ctx)
    {
        this.adapter = adapter;
        this.context = ctx;
    }

    @Override
    public void onClick(final View view) {
        DialogUtils.runWithProgress(context, R.string.nullvalue,
                R.string.sync_loading,
                new PhoneConvertTask(this,context,view), null);
    }
}
