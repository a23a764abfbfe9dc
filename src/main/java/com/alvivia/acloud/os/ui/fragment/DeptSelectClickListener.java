/*
 * Decides on click whether the member's department may be changed. It checks the edited item id
 * first and the logged-in id second, then either shows a refusal tip or starts the department
 * picker.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.SelectDeptActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeptSelectClickListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;
	
	DeptSelectClickListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String itemId = fragment.getArguments().getString("_itemId");
		// The first element of the login session is taken as the logged-in id.
		String loginId = new ItemDao(fragment.appContext)
				.getLoginSession()[0];
		// The item check runs first, so an item that passes endsWithTripleZero is refused even
		// when the logged-in id would pass.
		if (HtmlTextUtils.endsWithTripleZero(itemId)) {
			fragment.listener.showTip(R.string.admin_not_dir);
		} else if (HtmlTextUtils.endsWithTripleZero(loginId) == true) {
			Intent intent = new Intent();
			intent.setClass(fragment.appContext, SelectDeptActivity.class);
			// The picked department comes back to the fragment under request code 12.
			fragment.startActivityForResult(intent, 12);
		} else {
			fragment.listener.showTip(R.string.no_auth_modify_dept);
		}
	}
}
