/*
 * Opens a tapped sign-in attachment: the view's tag holds the path SignAdapter stored, which is
 * resolved against the ".attachment" folder before opening.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class AttachmentClickListener implements View.OnClickListener {
	final SignAdapter adapter;
	
	AttachmentClickListener(SignAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		String url = FileUtils.resolveLocalPath(".attachment", v.getTag().toString());
		DialogUtils.openFile(adapter.context,url);			
	}
}
