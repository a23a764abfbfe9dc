/*
 * Click handler for the second conflict button in FollowAdapter rows. Each click wraps the clicked
 * view in a DownloadTask and runs it through DialogUtils.runWithProgress.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

	 class DownloadClickListener implements View.OnClickListener{

		final FollowAdapter adapter;
		private final Context context;
		
		DownloadClickListener(FollowAdapter adapter,Context context){
			this.adapter = adapter;
			this.context = context;
		}

		@Override
		public void onClick(final View v) {
			DialogUtils.runWithProgress(context, R.string.nullvalue, R.string.sync_loading, new DownloadTask(this,context,v),null);
		}
		
	}
