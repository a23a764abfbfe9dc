/*
 * Callable that fetches one item's discussions. It syncs them first when DiscussDao reports a
 * network, then always returns the dao's local list for that item, which FollowAdapter passes to
 * DiscussLoadCallback.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.dao.DiscussDao;

import java.util.List;
import java.util.concurrent.Callable;

 class LoadDiscussTask implements Callable<List>{
		final FollowAdapter adapter;
		private final String itemId;
		
		LoadDiscussTask(FollowAdapter adapter,String itemId){
			this.adapter = adapter;
			this.itemId = itemId;
		}
		public List queryDiscussList(){
			DiscussDao dao = new DiscussDao(adapter.context);
			if(dao.isNetworkAvailable()){
				dao.syncByItem(itemId);
			}
			return dao.listByItem(itemId);
		}
		
		@Override
		public List call() {
			return queryDiscussList();
		}
		
	}
