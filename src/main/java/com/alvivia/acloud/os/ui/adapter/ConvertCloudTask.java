/*
 * Callable that calls SyncHelper.pullNoteItem with the clicked view's tag as a string. call
 * delegates to convertToCloud and always returns null.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

	  class ConvertCloudTask implements Callable<Void>{
		final ConvertCloudClickListener clickOwner;
			private final Context context;
			private final View view;
		
		ConvertCloudTask(ConvertCloudClickListener clickOwner,Context context,View view) {
			this.clickOwner = clickOwner;
			this.context = context;
			this.view = view;
		}
		
		public Void convertToCloud(){
			// The tag must be non-null. FollowAdapter sets it to the row's item_id.
			SyncHelper.pullNoteItem(context, view.getTag().toString());
			return null;
		}

		@Override
		public Void call() {
			return convertToCloud();
		}
		

		
	}
