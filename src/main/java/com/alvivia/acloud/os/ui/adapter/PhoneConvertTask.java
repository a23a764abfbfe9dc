/*
 * Background work for the phone button: call() reads the item id from the clicked view's tag and
 * passes it, with the context, to SyncHelper.deleteCustomItem, returning null as there is no
 * result.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

class PhoneConvertTask implements Callable<Void>{

    final PhoneConvertClickListener clickListener;
    private final Context context;
    private final View view;

    PhoneConvertTask(PhoneConvertClickListener clickListener, Context context, View view)
            {
        this.clickListener = clickListener;
        this.context = context;
        this.view = view;
    }

    @Override
    public Void call() {
        SyncHelper.deleteCustomItem(context,view.getTag().toString());
        return null;
    }
}
