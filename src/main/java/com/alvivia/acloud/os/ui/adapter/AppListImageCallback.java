/*
 * Fills list images once an asynchronous load finishes. The image view is found by its tag, which
 * must equal the url, so a row rebound to another url is left alone.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;

class AppListImageCallback implements UrlImageCallback
{
	final AppListAdapter adapter;

	AppListImageCallback(AppListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap,String type)
	{
		// A row that has scrolled away or been rebound gives null here, and nothing is set.
		View view = adapter.listView.findViewWithTag(url);
		if (view != null)
		{
			ImageView iv = (ImageView) view;
			if (bitmap == null)
			{
				// Type ".attachment" gets the attachment placeholder; any other type, null
				// included, gets the head placeholder. onImageError makes the same choice.
				if (".attachment".equals(type))
					iv.setImageResource(R.drawable.default_annex_image);
				else
					iv.setImageResource(R.drawable.default_head_image);
			}
			else
			{
				iv.setImageBitmap(bitmap);
			}
		}

	}

	@Override
	public void onImageError(String url , String type)
	{
		View view = adapter.listView.findViewWithTag(url);
		if (view != null)
		{
			ImageView iv = (ImageView) view;
			if (".attachment".equals(type))
				iv.setImageResource(R.drawable.default_annex_image);
			else
				iv.setImageResource(R.drawable.default_head_image);
		}
	}
}
