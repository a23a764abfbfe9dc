/*
 * Click handler on the login checkbox that flips its checked state again when fileName ends in
 * triple zero, or else when parentId does not.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LoginRowClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	LoginRowClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		// Both branches do the same toggle; only a fileName without triple zero together with a
		// parentId ending in triple zero leaves the state alone.
		if (HtmlTextUtils.endsWithTripleZero(fragment.fileName)) {
			boolean checked = fragment.loginCheck.isChecked();
			fragment.loginCheck.setChecked(!checked);
		} else if (!HtmlTextUtils.endsWithTripleZero(fragment.parentId)) {
			boolean checked = fragment.loginCheck.isChecked();
			fragment.loginCheck.setChecked(!checked);
		}
	}

}
