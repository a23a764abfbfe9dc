package com.alvivia.acloud.os.ui.fragment;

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
					.setResult(-1);
			saveListener.fragment.getActivity().finish();
		}
	}
}
