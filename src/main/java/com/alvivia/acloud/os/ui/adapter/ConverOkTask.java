/*
 * Callable that passes the member id from the clicked view's tag to SyncHelper.refreshLinkmanItem,
 * and returns no result.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

final class ConverOkTask implements Callable{
  final ConverOkClickListener listener;
   private final Context context;
   private final View view;

    ConverOkTask(ConverOkClickListener converOkClickListener,Context context,View view){
        this.listener = converOkClickListener;
        this.context = context;
        this.view = view;
    }

    public Void runConverOk() {
        // The tag is the itemman_id set on converOk in bindView; a null tag makes toString() throw
        // NullPointerException.
        SyncHelper.refreshLinkmanItem(context, view.getTag().toString());
        return null;
    }

    public Void call(){
        return runConverOk();
    }
}
