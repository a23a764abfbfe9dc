/*
 * Fills the detail screen from a loaded Customer: the name, its app id as the name field's tag,
 * and the follow date when the warning flag is set, then enables editing.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerViewCallback implements ResultCallback {

	final CustomDetailActivity activity;

	CustomerViewCallback(CustomDetailActivity activity) {
		this.activity = activity;
	}

	public void showCustomer(Customer customer) {
		// A null customer leaves the screen untouched and skips initEditable.
		if (customer != null) {
			activity.nameEdit.setText(customer.cItemName);
			activity.nameEdit.setTag(customer.cItemAppId);
			// When the flag is not "1", the follow-time view keeps its current visibility and
			// text.
			if ("1".equals(customer.cItemIsWarn)) {
				UiUtils.showView(activity.followTimeView);
				String followDate = DateUtils.formatDate(customer.cItemFollowTime,
						"yyyy-MM-dd");
				activity.followTimeView.setText(followDate);
			}
			activity.initEditable();

		}
	}

	@Override
	public void onResult(Object data) {
		Customer customer = (Customer) data;
		showCustomer(customer);
	}

}
