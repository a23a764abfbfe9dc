/*
 * Background work for the cloud button: call() reads the item id from the clicked view's tag and
 * hands it, with the context, to SyncHelper.pullCustomItem, returning null because no result is
 * needed.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

class CloudConvertTask implements Callable<Void>{

    final CloudConvertClickListener clickListener;
    private final Context context;
    private final View view;

    CloudConvertTask(CloudConvertClickListener clickListener, Context context, View view)
            {
        this.clickListener = clickListener;
        this.context = context;
        this.view = view;
    }

    @Override
    public Void call() {
        // The tag must be set before the click, or toString on a null tag throws.
        SyncHelper.pullCustomItem(context,view.getTag().toString());
        return null;
    }
}
