/*
 * Handles the save button on the customer edit screen. After a non-blank name, it asks
 * AuthRightsStore whether the user may create (itemown_new) or edit (itemown_edit) in the app
 * whose id is the book selector's tag. If allowed, it builds the contact from manFragment and
 * starts the save chain with message 6. A refusal shows a message naming the app. Any exception is
 * shown with code 10010 and its message.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class ItemSaveClickListener implements View.OnClickListener {
    final CustomActivity activity;

    ItemSaveClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            UiUtils.hideKeyboard(activity);
            String name = activity.nameEdit.getText().toString();
            if (HtmlTextUtils.isBlank(name)) {
                UiUtils.showToast(activity, R.string.custom_name_notnull);
            } else {
                // The tag holds the app id set when an app was chosen or loaded; if no tag was
                // set, toString throws and the catch reports it.
                String selectedBookAppId = activity.selectBookView.getTag().toString();
                // A null item id means a new customer, which decides both the right checked and
                // the refusal text.
                boolean isNew = activity.getItemId() == null;
                //保存客户时判断选择的应用是否有保存或者新增权限
                AuthRightsStore store = new AuthRightsStore(activity);
                boolean hasRight = isNew ? store.saveItemRight(selectedBookAppId, "itemown_new") :
                        store.saveItemRight(selectedBookAppId, "itemown_edit");
                if (hasRight) {
                    //1.初始化数据
                    activity.linkMan = activity.manFragment.buildLinkMan();
                    // No contact at all still lets the save go on, and so does a contact with a
                    // name; only a contact without a name stops with man_is_not_null.
                    if (null == activity.linkMan) {
                        activity.fieldListener.sendEmptyMessage(6);
                    } else if (TextUtils.isEmpty(activity.linkMan.itemName)) {
                        activity.messageHelper.show(R.string.man_is_not_null);
                    } else {
                        activity.fieldListener.sendEmptyMessage(6);
                    }
                } else {
                    // The app's display name is formatted into the no_s_write string for a new
                    // customer or the no_s_edit string for an existing one.
                    String tip = activity.selectBookView.getText().toString();
                    if (isNew) {
                        tip = activity.getResources().getString(R.string.no_s_write, tip);
                    } else {
                        tip = activity.getResources().getString(R.string.no_s_edit, tip);
                    }
                    activity.messageHelper.show(tip);
                }
            }
        } catch (Exception ex) {
            activity.messageHelper.show(10010, ex.getMessage());
        }
    }
}
