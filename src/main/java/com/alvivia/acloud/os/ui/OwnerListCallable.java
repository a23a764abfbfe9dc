/*
 * Background task that returns, as a List, the child owners of one department from a new ItemDao.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;

import java.util.List;
import java.util.concurrent.Callable;

class OwnerListCallable implements Callable {
	
	final OrgTreeActivity activity;
	
	private final String deptId;

	OwnerListCallable(OrgTreeActivity activity, String deptId) {
		this.activity = activity;
		this.deptId = deptId;
	}

	@Override
	public Object call() {
		return loadOwners();
	}

	public List loadOwners() {
		ItemDao dao = new ItemDao(activity);
		return dao.listChildOwners(deptId);
	}
}
