/*
 * Opens PhotoBrowser on the tapped cell of an attachment grid, passing every file of that grid in
 * a Bundle keyed "0", "1" and so on in list order, with the tapped position as image_index.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.ui.PhotoBrowser;

import java.util.List;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener
{
	final WorkCircleAdapter adapter;

	AttachmentItemClickListener(WorkCircleAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The tapped cell's tag must be a FileGridHolder; its items list supplies all the files
		// sent along.
		FileGridHolder holder = (FileGridHolder) view.getTag();
		Intent intent = new Intent();
		Bundle data = new Bundle();
		int j = 0;
		for (FileBean file : (List<FileBean>) holder.items)
		{
			data.putSerializable(String.valueOf(j), file);
			j++;
		}
		intent.putExtra("image_index", position);
		intent.putExtra("_data", data);
		// NEW_TASK lets startActivity succeed when the adapter's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(adapter.context, PhotoBrowser.class);
		adapter.context.startActivity(intent);
	}
}
