/*
 * Handles the contact screen's save button. It hides the keyboard and builds the contact from the
 * field fragment. It then closes the screen, rejects a blank name, saves at once when the mobile
 * is blank, or runs the phone check under a confirm task.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Validates the edited contact and either saves it directly or first
 * checks its mobile number for duplicates.
 */
class SaveManClickListener implements View.OnClickListener {
	SaveManClickListener(ManActivity manActivity) {
		this.activity = manActivity;
	}

	final ManActivity activity;

	@Override
	public void onClick(View v) {
		InputMethodManager imeManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imeManager.hideSoftInputFromWindow(activity.saveButtonFrame
				.getWindowToken(), 0);
		activity.linkMan = activity.fieldFragment.buildLinkMan();
		// When buildLinkMan returns null, the screen closes without any save step.
		if (activity.linkMan == null) {
			activity.finish();
		} else {
			String itemId = activity.linkMan.itemId;
			String itemPhone = activity.linkMan.itemMobi;
			
			if (HtmlTextUtils.isBlank(activity.linkMan.itemName)) {
				activity.messageHandler.showMessage(R.string.man_is_not_null);
			} else {
				if (HtmlTextUtils.isBlank(activity.linkMan.itemMobi)) {
					// Without a number there is nothing to check, so the handler's what 4 saves
					// directly.
					activity.manHandler.sendEmptyMessage(4);
				} else {
					PhoneCheckTask phoneCheckTask = new PhoneCheckTask(this,itemId,itemPhone);				
					activity.showConfirmTask(R.string.nullvalue,
							R.string.valid_phone, phoneCheckTask,
							null);
				}
			}
		}

	}
}
