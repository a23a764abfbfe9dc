package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FinishCallback2 implements ResultCallback<Void> {
	FinishCallback2(SaveClickListener3 saveListener) {
		this.saveListener = saveListener;
	}

	final SaveClickListener3 saveListener;
	
	@Override
	public void onResult(Void result) {
		// Closes with RESULT_OK (-1) only when the save path left editable true.
		if (saveListener.fragment.editable == true) {
			saveListener.fragment.getActivity()
					.setResult(Activity.RESULT_OK);
			saveListener.fragment.getActivity().finish();
		}
	}
}
