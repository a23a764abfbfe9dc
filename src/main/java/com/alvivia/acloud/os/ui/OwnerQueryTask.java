/*
 * Background lookup of the root owner for the member tree, with a new ItemDao per call; call
 * delegates to queryOwner.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;

import java.util.concurrent.Callable;

class OwnerQueryTask implements Callable {
	final MultTreeActivity activity;

	OwnerQueryTask(MultTreeActivity activity) {
		this.activity = activity;
	}

	public Owner queryOwner() {
		return new ItemDao(activity).findRootOwner();
	}

	public Object call() {
		return queryOwner();
	}

}
