/*
 * Drives breadcrumb navigation for the org tree on the handler's thread. Message 1 carries a
 * clicked title view and cuts the title bar back to it; message 2 carries {name, id}, appends a
 * title and loads that department.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class OrgTreeHandler extends Handler {
	
	final OrgTreeActivity activity;

	OrgTreeHandler(OrgTreeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// remove title items
		case 1:
			Object obj = msg.obj;
			if (obj != null) {
				TextView deptView = (TextView) obj;
				int count = activity.titleLayout.getChildCount();
				int index = 0;
				// If the view is not a child of the title bar, index stays 0 and every title after
				// the first is removed.
				for (int i = 0; i < count; i++) {
					if (deptView == activity.titleLayout.getChildAt(i)) {
						index = i;
						break;
					}
				}
				// The clicked title becomes the current level, so it is shown as plain text, its
				// click listener is removed, and its tag supplies the department id.
				deptView.setTextColor(Color.BLACK);
				deptView.setOnClickListener(null);
				String deptId = deptView.getTag().toString();
				// This keeps the clicked title as the last one: with 4 titles and index 1,
				// removeViews(2, 2) drops titles 2 and 3.
				activity.titleLayout.removeViews(index + 1, count - index - 1);
				activity.loadTreeLevel(deptId);
			}
			break;
		case 2:
			String[] deptInfo = (String[]) msg.obj;
			activity.addTitleItem(deptInfo[0], deptInfo[1]);
			activity.loadTreeLevel(deptInfo[1]);
			break;
		};
	}
}
