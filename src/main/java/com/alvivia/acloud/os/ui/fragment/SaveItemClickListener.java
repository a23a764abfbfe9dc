/*
 * Handles the one-item save dialog: each click starts SaveImageTask and passes its result to
 * ImageSaveResultCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DialogUtils;

class SaveItemClickListener implements AdapterView.OnItemClickListener {
	SaveItemClickListener(PhotoLongClickListener parentListener, String savePath, String fileName, String url) {
		this.parentListener      = parentListener;
		this.savePath = savePath;
		this.fileName = fileName;
		this.url = url;
	}

	final PhotoLongClickListener parentListener;
	private final String savePath;
    private final String fileName;
    private final String url;


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is ignored because the dialog offers only the save entry.
		SaveImageTask saveImageTask = new SaveImageTask(this, savePath, fileName, url);
        ImageSaveResultCallback saveResultCallback = new ImageSaveResultCallback(this, savePath);
        DialogUtils.runAsync(saveImageTask, saveResultCallback, null);
	}
	
	
}
