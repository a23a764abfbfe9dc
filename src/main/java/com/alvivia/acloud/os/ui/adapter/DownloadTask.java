/*
 * Callable that calls SyncHelper.deleteNoteItem with the clicked view's tag string, which
 * FollowAdapter sets to the row's item_id. call delegates to downloadFromCloud and returns null.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

	class DownloadTask implements Callable<Void>{

		
		final DownloadClickListener clickOwner;
		private final Context context;
		private final View view;
		
		DownloadTask(DownloadClickListener clickOwner,Context context,View view) {
			this.clickOwner = clickOwner;
			this.context = context;
			this.view = view;
		}
		
		public Void downloadFromCloud() {
			// A null tag would throw NullPointerException here.
			SyncHelper.deleteNoteItem(context, view.getTag().toString());
			return null;
		}

		@Override
		public Void call(){
			return downloadFromCloud();
		}
		
	}
