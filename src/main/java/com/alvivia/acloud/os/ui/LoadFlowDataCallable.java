/*
 * Runs off the UI thread to read the current flow step through NoteBiz and returns a cursor over
 * the step's target items, or null. On the activity it records the previous step's association
 * flag and the current step's six fields. FlowItemsCallback, LoadRelatedItemsCallable and
 * showResultsBottom read these later.
 */
package com.alvivia.acloud.os.ui;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;
import java.util.concurrent.Callable;

class LoadFlowDataCallable implements Callable {
	
	final TypeFlowActivity activity;
	
	LoadFlowDataCallable(TypeFlowActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public Cursor queryFlowData() {
		NoteBiz noteBiz = new NoteBiz(activity);
		// _data must hold at least two strings: data[0] goes to getFlowStep, and data[1] is the
		// step number. For example, {"x", "3"} reads step 2 here and step 3 below.
		String[] data = activity.getIntent().getStringArrayExtra(
				"_data");
		// 上一步骤的数据，只取其关联标志
		String prevStep = noteBiz.getFlowStep(data[0],
				HtmlTextUtils.parseIntOrZero(data[1]) - 1);
		// A hash-tagged reply is error text: it is shown and null is returned, so
		// FlowItemsCallback shows no items but still loads related ones.
		if (HtmlTextUtils.isHashTagged(prevStep)) {
			activity.messageHandler.showMessageText(prevStep);
			return null;
		}
		List<ContentValues> cvs =(List<ContentValues>) JsonUtils.parseTable(prevStep);
		if (cvs != null) {
			// With several rows the last one wins; with none, associationFlag keeps its default
			// "0".
			for (ContentValues cv : cvs) {
				activity.associationFlag = cv.getAsString("typeflow_asso");
			}
		}
		String json = noteBiz
				.getFlowStep(data[0],
						HtmlTextUtils.parseIntOrZero(data[1]));
		List<ContentValues> cvList = (List<ContentValues>)JsonUtils.parseTable(json);
		String items = null;
		if (cvList != null && !cvList.isEmpty()) {
			// Here too the last row wins. Index 4 holds the target item ids queried below, and
			// index 0 holds the related ids.
			for (ContentValues cv : cvList) {
				activity.fieldValues[0] = cv.getAsString("typeflow_cc");
				activity.fieldValues[1] = cv.getAsString("typeflow_edit");
				activity.fieldValues[2] = cv.getAsString("typeflow_asso");
				activity.fieldValues[3] = cv.getAsString("typeflow_step");
				activity.fieldValues[4] = cv.getAsString("typeflow_to");
				activity.fieldValues[5] = cv.getAsString("typeflow_end");
				items = activity.fieldValues[4];
			}
			if (!HtmlTextUtils.isBlank(items)) {
				ItemDao itemDao = new ItemDao(activity);
				items = HtmlTextUtils.normalizeSeparators(items);
				String[] ids = items.split(",");
				return itemDao.queryItemsByIdIn(ids);
			}
		}
		return null;
	}

	@Override
	public Object call() {
		return queryFlowData();
	}
}
