/*
 * Callable that runs SyncHelper.syncLinkmanItem for the member id carried in the clicked view's
 * tag, and returns no result.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

final class CloudSyncTask implements Callable {
   final CloudSyncClickListener listener;
   private final Context context;
   private final View view;

    CloudSyncTask(CloudSyncClickListener cloudSyncClickListener,Context context,View view){
        this.listener = cloudSyncClickListener;
        this.context = context;
        this.view = view;
    }

    public Void runCloudSync() {
        // The tag is the itemman_id set on converCloud in bindView; a view without a tag makes
        // toString() throw NullPointerException.
        SyncHelper.syncLinkmanItem(context, view.getTag().toString());
        return null;
    }

    /**
     * Delegates to runCloudSync, so the progress runner gets null as its Void result.
     */
    public Void call(){
       return runCloudSync();
    }
}
