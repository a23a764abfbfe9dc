package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Void carries no data, so the outcome arrives only through the fragment's shared editable flag.
 */
class MemberFieldFinishCallback implements ResultCallback<Void> {
	MemberFieldFinishCallback(MemberFieldSaveClickListener saveListener) {
		this.saveListener = saveListener;
	}

	/**
	 * Gives access to the member field fragment, whose editable flag decides whether the screen
	 * closes.
	 */
	final MemberFieldSaveClickListener saveListener;
	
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
