/*
 * Click handler for a file bubble. It sizes the adapter's leftFrame to the measured size of the
 * received file layout, then opens the file if a non-empty copy exists at the stored name.
 * Otherwise it downloads the file into the ".message" cache with a DownloadViewListener given the
 * holder and the status text view.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class FileClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	private final MessageViewHolder vh;
	private final String fileName;
	private final TextView fileText;

	FileClickListener(ChatAdapter adapter,MessageViewHolder vh,String fileName,TextView fileText) {
		this.adapter = adapter;
		this.vh=vh;
		this.fileName=fileName;
		this.fileText=fileText;
	}

	@Override
	public void onClick(View v) {

		int width=vh.receivedFileLayout.getMeasuredWidth();
		int height=vh.receivedFileLayout.getMeasuredHeight();
		
		adapter.setLayoutSize(vh,width,height);
		
		if (FileUtils.isNonEmptyFile(fileName)) {//先查本目录
			DialogUtils.openFile(adapter.context, fileName);
		} else {			
			FileUtils.downloadAsync(fileName,
					".message", new DownloadViewListener(
							this,vh, fileText));
		}
		
	}
}
