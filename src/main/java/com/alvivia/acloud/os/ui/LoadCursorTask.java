package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.LinkManBiz;

import java.util.concurrent.Callable;

/**
 * Downloads the customer's contacts when online and, if the list has no
 * adapter yet, queries them from the local store.
 */
class LoadCursorTask implements Callable<Cursor> {
	LoadCursorTask(ManListActivity activity) {
		this.activity = activity;
	}
	final ManListActivity activity;

	@Override
	public Cursor call() throws Exception {
		return loadCursor();
	}
	public Cursor loadCursor() {
		Cursor cursor=null;
		LinkManBiz store = new LinkManBiz(
				ManListActivity.appContext);
		String customerId = activity.getCurrentId();
		if (store.isNetworkAvailable()) {
			store.downManByCustom(customerId,null);
		} 
		if(activity.listAdapter==null){
		cursor = store.queryItemMans(customerId);
		}
		return cursor;
	}
}
