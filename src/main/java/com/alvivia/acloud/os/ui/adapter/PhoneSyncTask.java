/*
 * Callable that passes the member id from the clicked view's tag to SyncHelper.deleteLinkman, and
 * returns no result.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

final class PhoneSyncTask implements Callable {
   final PhoneSyncClickListener listener;
   private final Context context;
   private final View view;

    PhoneSyncTask(PhoneSyncClickListener phoneSyncClickListener,Context context,View view){
        this.listener = phoneSyncClickListener;
        this.context = context;
        this.view = view;
    }

    public Void runPhoneSync() {
        // The tag is the itemman_id that bindView set on converPhone; a null tag makes toString()
        // throw NullPointerException.
        SyncHelper.deleteLinkman(context, view.getTag().toString());
        return null;
    }

    public Void call(){
        return runPhoneSync();
    }
}
