package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * The close button of BindCodeActivity; it finishes the bind screen.
 */
class CloseBindClickListener implements View.OnClickListener {
	
	final BindCodeActivity activity;
	
	CloseBindClickListener(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
