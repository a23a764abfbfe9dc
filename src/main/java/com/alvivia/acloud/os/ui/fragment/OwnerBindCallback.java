/*
 * Fills MemberEditFragment's form from a loaded Owner, then applies the editable state from the
 * _edit argument. A null owner skips every field but still gets that state. The password field
 * shows a fixed placeholder that SaveOwnerTask recognises as an unchanged password.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * OwnerBindCallback - binds owner details to UI elements
 */
class OwnerBindCallback implements ResultCallback<Owner> {

    final MemberEditFragment fragment;

    OwnerBindCallback(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    public void bindOwner(Owner owner) {
        if (owner != null) {
            String itemId = owner.itemId;
            fragment.numberEdit.setText(itemId);

            String itemName = owner.itemName;
            fragment.nameEdit.setText(itemName);
            // The original name is kept in the tag, so SaveOwnerTask can detect a rename by
            // comparing the tag with the current text.
            fragment.nameEdit.setTag(itemName);

            int itemSex = owner.itemSex;
            // itemSex indexes sex_select directly, so it must lie within the array's bounds. For
            // example, 1 picks the second entry.
            String sex = fragment.getResources().getStringArray(R.array.sex_select)[itemSex];
            fragment.sexView.setText(sex);

            // placeholder shown instead of the real password
            fragment.passwordView.setText("___!@#$%^&*(<>?___");

            String itemDept = owner.itemDept;
            fragment.departView.setText(itemDept);
            // SaveOwnerTask reads this tag back with toString() as the owner's parentId, so it
            // needs to be non-null for a save.
            fragment.departView.setTag(owner.parentId);

            String job = owner.itemDuty;
            fragment.jobView.setText(job);

            String entryTime = owner.entryTime;
            fragment.entryDateView.setText(entryTime);

            String leaveTime = owner.leaveTime;
            fragment.leaveDateView.setText(leaveTime);

            String phone = owner.itemMobi;
            fragment.phoneView.setText(phone);

            String email = owner.itemMail;
            fragment.emailView.setText(email);

            String qq = owner.itemQq;
            fragment.qqView.setText(qq);

            String address = owner.address;
            fragment.addressView.setText(address);

            String itemSta = owner.itemSta;
            // Only "1" counts as login enabled; null or any other value unchecks the box. The tag
            // records the starting state, so SaveOwnerTask calls setUserStatus only when the state
            // changes.
            if ("1".equals(itemSta)) {
                fragment.loginCheck.setTag("1");
                fragment.loginCheck.setChecked(true);
            } else {
                fragment.loginCheck.setTag("0");
                fragment.loginCheck.setChecked(false);
            }

            fragment.refresh();

            String locImgPath = owner.locImgPath;
            // The local image path wins. A blank one falls back to the server path passed through
            // toLowerUrlWithHttp.
            if (HtmlTextUtils.isBlank(locImgPath)) {
                locImgPath = HtmlTextUtils.toLowerUrlWithHttp(owner.serImgPath);
            }
            fragment.loadImageIntoView(locImgPath, ".header");
        }

        // Runs even when owner is null, and _edit defaults to false.
        boolean isEditable = fragment.getArguments().getBoolean("_edit", false);
        fragment.setEditable(isEditable);
    }

    @Override
    public void onResult(Owner result) {
        bindOwner(result);
    }
}
