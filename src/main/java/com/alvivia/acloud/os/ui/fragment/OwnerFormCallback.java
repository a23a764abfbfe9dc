/*
 * Fills the member form from a loaded Owner, or calls initNewOwner when none comes back. With an
 * owner, it stores it on the fragment and fills the department, the text fields and the birthday
 * with the shared calendar. It then sets the sex, the login state and which fields may be edited,
 * applies the tag ids and shows the header image.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerFormCallback implements ResultCallback<Owner> {
	
	final MemberFieldFragment fragment;
	
	OwnerFormCallback(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Owner result) {
		showOwner(result);
	}
	
	public void showOwner(Owner bean) {
		if (bean == null) {
			fragment.initNewOwner();
		} else {
			fragment.owner = bean;
			// A blank department name is looked up from parentId. Otherwise the name is shown
			// directly and parentId is kept as the view's tag.
			if (HtmlTextUtils.isBlank(bean.itemDept) == true) {
				fragment.loadDeptData(bean.parentId);
			} else {
				fragment.deptText.setText(bean.itemDept);

				fragment.deptText.setTag(bean.parentId);
			}

			// The same filler goes into both password fields, so they pass the match check.
			// MemberFieldSaveOwnerTask treats this exact text as an unchanged password.
			fragment.pwdEdit.setText("___!@#$%^&*(<>?___");
			fragment.confirmPwdEdit.setText("___!@#$%^&*(<>?___");
			fragment.accountEdit.setText(bean.itemId);
			fragment.dutyEdit.setText(bean.itemDuty);
			fragment.mailEdit.setText(bean.itemMail);
			fragment.mobiEdit.setText(bean.itemMobi);
			fragment.nameEdit.setText(bean.itemName);

			// If the item id passes endsWithTripleZero, duty, name and login are locked.
			// Otherwise, if the first extraData entry passes, all four are enabled. In the
			// remaining case duty and login are locked and name keeps its current state.
			if (HtmlTextUtils.endsWithTripleZero(bean.itemId)) {
				fragment.dutyEdit.setEnabled(false);
				fragment.nameEdit.setEnabled(false);
				fragment.loginCheck.setEnabled(false);
				fragment.loginLayout.setEnabled(false);
			} else if (HtmlTextUtils.endsWithTripleZero(fragment.extraData[0]) == true) {
				fragment.nameEdit.setEnabled(true);
				fragment.dutyEdit.setEnabled(true);
				fragment.loginCheck.setEnabled(true);
				fragment.loginLayout.setEnabled(true);
			} else {
				fragment.dutyEdit.setEnabled(false);
				fragment.loginCheck.setEnabled(false);
				fragment.loginLayout.setEnabled(false);
			}

			fragment.qqEdit.setText(bean.itemQq);
			fragment.telEdit.setText(bean.itemTel);

			// The date is parsed only when one is present, so a blank day leaves the calendar and
			// its text untouched.
			if (HtmlTextUtils.isBlank(bean.itemDay) == false) {
				fragment.dayText.setText(bean.itemDay);
				fragment.calendar.setTime(DateUtils
						.parseDate(bean.itemDay));
			}

			fragment.sexSpinner.setSelection(bean.itemSex, true);

			// Only an itemSta that parses to 1 checks login. Any other value leaves it unchecked.
			boolean isChecked = HtmlTextUtils.parseIntOrZero(bean.itemSta) != 1 ? false
					: true;
			
			fragment.setLoginChecked(isChecked);

			fragment.applyTagIds();
			
			// A non-blank local image path is used. Otherwise the server path goes through
			// toLowerUrlWithHttp.
			String imgPath = HtmlTextUtils.isBlank(bean.locImgPath) == true ? HtmlTextUtils
					.toLowerUrlWithHttp(bean.serImgPath) : bean.locImgPath;
			fragment.showCachedImage(imgPath, ".header");
		}
	}
}
