package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class PhotoLongClickListener implements View.OnLongClickListener {
	PhotoLongClickListener(PhotoItemFragment fragment) {
		this.fragment = fragment;
	}

	final PhotoItemFragment fragment;

	@Override
	public boolean onLongClick(View v) {
		Object tag = fragment.imageView.getTag();
		if (null != tag) {
			String url = tag.toString();
			// The file is saved under "alvivia_pictrue" with a name derived from the URL, the
			// same name SaveImageTask looks up in ".message".
			String fileName = FileUtils.generateFileName(url);
			String savePath = FileUtils.combinePath("alvivia_pictrue",
					fileName);

			String[] items = new String[1];
			items[0] = fragment.getResources().getString(R.string.save);

			UiUtils.createArrayDialog(fragment.getRootActivity(), items,
					new SaveItemClickListener(this, savePath, fileName, url))
					.show();
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
