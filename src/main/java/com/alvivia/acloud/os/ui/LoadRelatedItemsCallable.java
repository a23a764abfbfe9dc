/*
 * Runs off the UI thread to query the items listed in fieldValues[0], which LoadFlowDataCallable
 * fills earlier; returns null when that list is blank.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LoadRelatedItemsCallable implements Callable {
	
	final TypeFlowActivity activity;
	
	LoadRelatedItemsCallable(TypeFlowActivity activity){
		this.activity = activity;
	}

	public Cursor loadRelatedItems() {
		String relatedValue = activity.fieldValues[0];
		if (HtmlTextUtils.isBlank(relatedValue)) {
			return null;
		}
		ItemDao itemDao = new ItemDao(activity);
		// The comma split depends on the separators being normalized first.
		relatedValue = HtmlTextUtils.normalizeSeparators(relatedValue);
		String[] ids = relatedValue.split(",");
		return itemDao.queryItemsByIdIn(ids);
	}
	
	@Override
	public Object call() {
		return loadRelatedItems();
	}

}
