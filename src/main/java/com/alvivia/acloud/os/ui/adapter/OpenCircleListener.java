/*
 * Click handler that opens WorkingCircleActivity for one circle, sending its id and name as a
 * two-element String array under "_data", id first. Both values are captured when the listener is
 * built, so each circle link needs its own instance.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.WorkingCircleActivity;

class OpenCircleListener implements View.OnClickListener
{
	final WorkCircleAdapter adapter;
	private final String circleId;
	private final String circleName;

	OpenCircleListener(WorkCircleAdapter adapter, String circleId, String circleName)
	{
		this.adapter = adapter;
		this.circleId = circleId;
		this.circleName = circleName;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("_data", new String[] { circleId, circleName });
		intent.setClass(adapter.context, WorkingCircleActivity.class);
		adapter.context.startActivity(intent);
	}
}
