package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Closes the bind screen without a result.
 */
class CloseClickListener2 implements View.OnClickListener {
	
	final BindCodeActivity activity;
	
	CloseClickListener2(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
