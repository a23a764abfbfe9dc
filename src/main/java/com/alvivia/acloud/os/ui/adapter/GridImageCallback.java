/*
 * Puts a loaded bitmap into a grid thumbnail only when the URL passed as the first parameter
 * equals the view's tag, so a view rebound to another item keeps its own image. A null view or
 * bitmap, or a mismatched URL, is logged and the bitmap dropped.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.alvivia.acloud.os.ui.ImageCallback;

class GridImageCallback implements ImageCallback
{
	final ImagePickerGridAdapter adapter;
	GridImageCallback(ImagePickerGridAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, Object... params)
	{
		if (view == null || bitmap == null)
		{
			Log.e(this.adapter.logTag, "callback, bmp null");
			return;
		}
		String url = (String)params[0];
		if (url != null && url.equals((String) view.getTag()))
		{
			view.setImageBitmap(bitmap);
		}
		else
		{
			Log.e(this.adapter.logTag, "callback, bmp not match");
		}
	}	
}
