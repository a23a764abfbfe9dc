/*
 * Click handler for the department row of MemberEditFragment that decides whether the department
 * picker may open. It tests the edited item's id and the current user's id with
 * endsWithTripleZero. It starts SelectDeptActivity with request code 12, whose result
 * MemberEditFragment.onActivityResult hands to setDeptFromBundle.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.SelectDeptActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeptClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	DeptClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		String itemId = fragment.getArguments().getString("_itemId");
		ItemDao curUserDao = new ItemDao(fragment.host);
		String curUserId = curUserDao.getCurrentUserInfo()[0];
		// Checked before the user test: an edited item ending in triple zero always gets the
		// admin_not_dir message, whoever the current user is.
		if (HtmlTextUtils.endsWithTripleZero(itemId)) {
			fragment.messenger.show(R.string.admin_not_dir);
		} else if (HtmlTextUtils.endsWithTripleZero(curUserId)) {
			Intent deptIntent = new Intent();
			deptIntent.setClass(fragment.host, SelectDeptActivity.class);
			fragment.startActivityForResult(deptIntent, 12);
		} else {
			fragment.messenger.show(R.string.no_auth_modify_dept);
		}
	}

}
