/*
 * Puts a loaded image, or a default picture on failure, into the note list view tagged with the
 * image URL.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;

class NoteListImageLoadCallback implements UrlImageCallback {
	final NoteListAdapter adapter;

	NoteListImageLoadCallback(NoteListAdapter noteListAdapter) {
		adapter = noteListAdapter;
	}

	public void onImageLoaded(String imgUrl, Bitmap bitmap, String type) {
		// The lookup is by tag, so a row that scrolled away or now shows another URL is not found,
		// and the result is dropped.
		View view = adapter.listView.findViewWithTag(imgUrl);
		if (view != null) {
			ImageView imageView = (ImageView) view;
			if (bitmap == null) {
				// A null bitmap is handled like an error: only the type ".attachment" gets the
				// attachment picture, and any other type gets the head picture.
				if (".attachment".equals(type)) {
					imageView
							.setImageResource(R.drawable.default_annex_image);
				} else {
					imageView
							.setImageResource(R.drawable.default_head_image);
				}
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onImageError(String imgUrl, String type) {
		View view = adapter.listView.findViewWithTag(imgUrl);
		if (view != null) {
			ImageView imageView = (ImageView) view;
			if (".attachment".equals(type)) {
				imageView
						.setImageResource(R.drawable.default_annex_image);
			} else {
				imageView
						.setImageResource(R.drawable.default_head_image);
			}
		}
	}
}
