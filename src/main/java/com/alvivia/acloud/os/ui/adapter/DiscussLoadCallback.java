/*
 * Receives the discussion list produced by LoadDiscussTask and shows it in one row's MyListView,
 * through a new CommentAdapter built with the adapter's context.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

	class DiscussLoadCallback implements ResultCallback{


		final FollowAdapter owner;
		
		private final MyListView view;
		
		DiscussLoadCallback(FollowAdapter owner,MyListView view){
			this.owner = owner;
			this.view = view;
		}
		
		@Override
		public void onResult(Object data) {
			// Data that is not a List would throw ClassCastException here.
			List models = (List) data;
			setDiscussAdapter(models);
		}
		
		public void setDiscussAdapter(List models){
			
			CommentAdapter adapter = new CommentAdapter(owner.context,models);
			view.setAdapter(adapter);
		}
		
	}
