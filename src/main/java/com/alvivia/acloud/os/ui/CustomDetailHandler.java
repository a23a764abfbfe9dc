/*
 * Turns message codes posted by the detail screen's tasks and listeners into UI actions on the
 * handler's thread: a toast, the save dialog, the repeat-save confirmation, the name error,
 * unlocking tabs, leave confirmation and the saving dialog.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class CustomDetailHandler extends Handler {

	final CustomDetailActivity activity;

	public CustomDetailHandler(CustomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 2:
			UiUtils.showToast(activity, R.string.no_del);
			break;
		case 3:
			activity.saveWithDialog();
			break;
		case 5:
			// Yes goes back into this handler through RepeatSaveListener; No only dismisses the
			// dialog.
			UiUtils.showConfirmDialog(activity, R.string.tip,
					R.string.custom_repeat_issave, new RepeatSaveListener(this),
					new DismissRepeatListener(this), null);
			break;
		case 6:
			activity.showNameError();
			break;
		case 8:
			Editable text = activity.nameEdit.getText();
			// A null Editable is treated as an empty name before it is written back.
			String name = text == null ? "" : text.toString();
			activity.nameEdit.setText(name);
			activity.unlockTabs();
			break;
		case 9:
			activity.confirmLeave();
			break;
		case 10:
			activity.showSavingDialog();
			break;
		}

	}

}
