/*
 * Background load for LinkManListFragment. It stores the parent id of the customer given in the
 * _itemId argument and downloads that customer's contacts when the network is up. It returns a
 * cursor over them only while the fragment has no adapter; otherwise it returns null, which
 * ItemCursorCallback treats as a refresh.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;

import java.util.concurrent.Callable;

class ItemCursorLoader implements Callable<Cursor>{
	final LinkManListFragment fragment;
	
	ItemCursorLoader(LinkManListFragment linkManFragment) {
		this.fragment = linkManFragment;
	}

	@Override
	public Cursor call() {
		CustomerBiz ctmDao = new CustomerBiz(fragment.host);
		LinkManBiz dao = new LinkManBiz(fragment.host);
		Bundle data = fragment.getArguments();
		String customerId = data.getString("_itemId");
		fragment.itemId = ctmDao.findParentId(customerId);
		if (dao.isNetworkAvailable()) {
			dao.downManByCustom(customerId, null);
		}
		if (null == fragment.adapter) {
			return dao.queryItemMans(customerId);
		}
		return null;
	}
}
