/*
 * Passes a non-empty directory array from a result callback into the detail fragment.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagsResultCallback implements ResultCallback {

	final CustomDetailActivity activity;

	TagsResultCallback(CustomDetailActivity owner) {
		activity = owner;
	}

	@Override
	public void onResult(Object data) {
		applyTags((String[]) data);
	}

	public void applyTags(String[] directory) {
		// An empty array or a missing fragment is ignored, so the fragment keeps its current
		// directory.
		if (!HtmlTextUtils.isEmptyArray(directory)
				&& activity.detailFragment != null) {
			activity.detailFragment.applyDirectory(directory);
		}
	}

}
