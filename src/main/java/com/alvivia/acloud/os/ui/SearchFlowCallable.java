/*
 * Background lookup that pairs the session's first id with whether any owned types exist, returned
 * as a one-entry map for SearchFlowCallback.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

class SearchFlowCallable implements Callable {

	final SearchActivity activity;

	SearchFlowCallable(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	public Map loadFlow() {
		TypeDao typeDao = new TypeDao(activity);
		String[] defaultType = typeDao.getLoginSession();
		boolean hasFlow = typeDao.hasOwnedTypes();
		String id = defaultType[0];
		String key;
		// A null id becomes the empty key, which the callback treats as an error.
		if (id == null) {
			key = "";
		} else {
			key = id;
		}
		Map map = new HashMap();
		map.put(key, Boolean.valueOf(hasFlow));
		return map;
	}

	@Override
	public Object call() {
		return loadFlow();
	}
}
