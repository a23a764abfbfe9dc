/*
 * Shows the member names a task returns in the holder's tagView. The names are joined with single
 * spaces, and the same text becomes both the view's text and its tag.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class MemberNamesCallback implements ResultCallback<List<String>> {
	MemberNamesCallback(AttributeFragment holder) {
		this.holder = holder;
	}

	final AttributeFragment holder;
	
	@Override
	public void onResult(List<String> result) {
		showMemberNames(result);
	}
	
	public void showMemberNames(List<String> memberNames) {
		if (memberNames == null || memberNames.isEmpty()) {
			// A null or empty list clears only the tag. Any earlier text stays on screen.
			this.holder.tagView.setTag("");
		} else {
			// For example, ["Ann", "Bo"] becomes "Ann Bo".
			String text = TextUtils.join(" ", memberNames);
			this.holder.tagView.setText(text);
			this.holder.tagView.setTag(text);
		}
	}
}
