package com.alvivia.acloud.os.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * The empty-list hint gives way while a follow-up is typed; when the text is cleared it shows
 * again as the list's row count decides (FollowFragment.onCountChanged).
 */
class FollowSearchWatcher implements TextWatcher {

	final FollowFragment fragment;

	FollowSearchWatcher(FollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s == null || HtmlTextUtils.isBlank(s.toString())) {
			fragment.onCountChanged(fragment.followAdapter == null ? 0 : fragment.followAdapter.getCount());
		} else {
			UiUtils.hideView(fragment.customHintLayout);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
