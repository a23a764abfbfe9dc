/*
 * Background lookup of the root owner through a new ItemDao on each call; call delegates to
 * queryDeptOwner so it can run as a Callable.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;

import java.util.concurrent.Callable;

class DeptOwnerQueryTask implements Callable {
	final MultiselectDeptActivity activity;

	DeptOwnerQueryTask(MultiselectDeptActivity activity) {
		this.activity = activity;
	}

	public Owner queryDeptOwner() {
		return new ItemDao(activity).findRootOwner();
	}

	public Object call() {
		return queryDeptOwner();
	}

}
