/*
 * Saves edits to the customer shown on the detail screen (name, follow time when the date changed,
 * and last-modified time), then queues an upload when online.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

class UpdateCustomTask implements Callable {

	final CustomDetailActivity activity;

	UpdateCustomTask(CustomDetailActivity owner) {
		activity = owner;
	}

	public String doIt() {
		Customer c = new Customer();
		// The activity's customer object is modified in place, so the screen's copy carries the
		// saved values.
		c = activity.customer;
		CustomerBiz dao = new CustomerBiz(CustomDetailActivity.context);
		c.cItemName = activity.nameEdit.getText().toString();
		// Without a date change, the warning flag and follow time keep their loaded values.
		if (activity.dateChanged) {
			c.cItemIsWarn = "1";
		}
		if (activity.dateChanged) {
			c.cItemFollowTime = DateUtils.formatDate(
					activity.followTimeView.getText().toString(),
					"yyyy-MM-dd HH:mm:ss");
		}
		c.itemLastDate = DateUtils.getNowDateTime();
		dao.save(c);
		String itemId = c.cItemId;
		if (dao.isNetworkAvailable()) {
			BackgroundExecutor
					.execute(new UpdateCustomTaskRunnable(this, itemId));
		}
		return null;
	}

	@Override
	public Object call() {
		return doIt();
	}

}
