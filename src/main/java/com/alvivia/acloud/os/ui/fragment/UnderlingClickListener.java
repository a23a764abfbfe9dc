/*
 * Opens SelectMemberActivity to choose subordinates when either the _itemId argument or the
 * current user's id ends in triple zero; otherwise it shows no_emp. The current selection is sent
 * as _data pairs built from the view's tag ids and text names. The result returns with request
 * code 58 to MemberEditFragment.updateUnderlings.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.ui.SelectMemberActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class UnderlingClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	UnderlingClickListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		String itemId = fragment.getArguments().getString("_itemId");
		ItemDao dao = new ItemDao(fragment.host);
		String curUserId = dao.getCurrentUserInfo()[0];
		if (HtmlTextUtils.endsWithTripleZero(itemId)
				|| HtmlTextUtils.endsWithTripleZero(curUserId)) {
			Intent intent = new Intent();
			intent.putExtra("_type", 55);
			// Sends fragment.itemId rather than the local itemId read above; initFromArguments
			// fills both from the same argument.
			intent.putExtra("_itemId", fragment.itemId);
			intent.putExtra("more", 5);
			Object postOrgs = fragment.underlingView.getTag();
			// A null tag or blank id string sends no _data; otherwise ids and names are split on
			// commas and paired by zipToPairs.
			if (postOrgs != null) {
				String orgTagIds = postOrgs.toString();
				String orgNames = fragment.underlingView.getText().toString();
				if (!HtmlTextUtils.isBlank(orgTagIds)) {
					String[] pairs = HtmlTextUtils.zipToPairs(
							orgTagIds.split(","), orgNames.split(","));
					intent.putExtra("_data", pairs);
				}
			}
			intent.putExtra("_owner", "B32");
			intent.setClass(fragment.host, SelectMemberActivity.class);
			fragment.startActivityForResult(intent, 58);
		} else {
			fragment.messenger.show(R.string.no_emp);
		}
	}

}
