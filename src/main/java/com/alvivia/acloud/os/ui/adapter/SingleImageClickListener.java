/*
 * Click handler that opens PhotoBrowser on a single file: the FileBean captured at construction
 * goes into a Bundle under key "0" with image_index 0, the same shape AttachmentItemClickListener
 * builds for a whole grid, so the browser receives a one-image list.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.ui.PhotoBrowser;

class SingleImageClickListener implements View.OnClickListener
{
	final WorkCircleAdapter adapter;
	private final FileBean bean;

	SingleImageClickListener(WorkCircleAdapter adapter, FileBean bean)
	{
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putSerializable("0", bean);
		intent.putExtra("image_index", 0);
		intent.putExtra("_data", data);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(adapter.context, PhotoBrowser.class);
		adapter.context.startActivity(intent);
	}
}
