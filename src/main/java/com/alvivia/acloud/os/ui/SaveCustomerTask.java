/*
 * Builds a Customer from the edit screen and writes it through CustomerBiz. It then saves owners,
 * field values, the contact and share ids on the activity, in that order, and finally queues an
 * upload. The core work is choosing the share list and the owner: the current user is taken out of
 * the shares, and for an existing customer the original owner is moved to the front. When the
 * built customer equals the loaded one, only the tags are updated instead of a full save.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * 修改、保存客户数据
 */
class SaveCustomerTask implements Callable {

    final CustomActivity activity;

    SaveCustomerTask(CustomActivity activity) {
        this.activity = activity;
    }

    public Void saveCustomer() {
        Customer customer = new Customer();
        CustomerBiz biz = new CustomerBiz(activity);
        // Judging by use below, element 0 serves as the user id, element 1 as orgId and element 2
        // as the owner name fields.
        String[] loginInfo = biz.getLoginInfo();
        //构造对象进行修改、保存
        customer.cItemName = activity.nameEdit.getText().toString();
        customer.cItemAppId = activity.selectBookView.getTag().toString();
        customer.cItemAppName = activity.selectBookView.getText().toString();
        customer.cItemId = CustomActivity.customerId;
        customer.cItemTagId = activity.customer.cItemTagId;
        customer.itemDup = activity.customer.itemDup;
        customer.cItemGetAction = 0;
        //保存用ID，
        if (HtmlTextUtils.isEmptyArray(activity.selectedItems)) {
            // A null selection stays null and an empty one becomes "". Otherwise the ids are
            // comma-joined, e.g. {"a","b"} gives "a,b".
            customer.itemTagList = null == activity.selectedItems ? null : "";
        } else {
            customer.itemTagList = TextUtils.join(",", activity.selectedItems);
        }
        boolean isNew = HtmlTextUtils.isBlank(activity.getItemId());
        String shareTags = null;
        Object shareTag = activity.shareFrame.getTag();
        // No tag on the share frame leaves shareTags null, which later falls into the blank-shares
        // branch.
        if (shareTag == null) {
            //判断共享用户
        } else {
            shareTags = shareTag.toString();
            // Sharing only with oneself counts as no sharing.
            if (shareTags.equals(loginInfo[0])) {
                shareTags = null;
            } else if (isNew) {
                // For a new customer the current user is removed from the shares, because further
                // down they become the owner.
                if (shareTags.contains(loginInfo[0])) {
                    shareTags = HtmlTextUtils.removeId(shareTags, loginInfo[0]);
                }
            } else {
                String owner = activity.customer.cItemOwnId;
                // Wrapping both in commas matches whole ids only: owner "12" is not found in
                // "112,3".
                if (!HtmlTextUtils.isBlank(owner) && ("," + shareTags + ",").contains("," + owner + ",")) {
                    // For example, owner "A", user "U" and shares "B,A,U" reduce to "B" and become
                    // "A,B". If nothing remains, the list is just "A".
                    shareTags = HtmlTextUtils.removeId(HtmlTextUtils.removeId(shareTags, owner), loginInfo[0]);

                    if (HtmlTextUtils.isBlank(shareTags)) {
                        shareTags = owner;
                    } else {
                        shareTags = owner + "," + shareTags;
                    }
                }
            }
        }

        // Without shares, the loaded owner is kept, or the current user becomes owner when none
        // was stored.
        if (HtmlTextUtils.isBlank(shareTags)) {
            String owner = activity.customer.cItemOwnId;
            if (HtmlTextUtils.isBlank(owner)) {
                customer.cItemOwnId = loginInfo[0];
                customer.cItemOwn = loginInfo[2];
            } else {
                customer.cItemOwnId = owner;
                customer.cItemOwn = activity.customer.cItemOwn;
            }
        } else {
            if (isNew) {
                customer.cItemOwnId = loginInfo[0];
                customer.cItemOwn = loginInfo[2];
            } else {
                // For an existing customer with shares, the first id after normalizing separators
                // becomes the owner, and cItemOwn is left empty. When the owner was moved to the
                // front above, that first id is the owner again.
                customer.cItemOwnId = HtmlTextUtils.normalizeSeparators(shareTags).split(",")[0];
                customer.cItemOwn = "";
            }
        }

        // The comparison uses Customer.equals and runs before orgId, userId, nItemOwn and the
        // dates are filled in.
        if (customer.equals(activity.customer)) {
            biz.updateTags(CustomActivity.customerId, customer.itemTagList);
        } else {
            customer.orgId = loginInfo[1];
            customer.userId = loginInfo[0];
            customer.nItemOwn = loginInfo[2];
            customer.itemFirstDate = DateUtils.getNowDateTime();
            customer.itemLastDate = DateUtils.getNowDateTime();
            biz.save(customer);
        }

        // These calls run on this task's thread after the customer row is written.
        activity.saveOwners();
        //调用保存自定义属性
        activity.saveFieldValues();
        //调用保存联系人
        activity.saveLinkMan();
        //最后保存共享权限
        String customerId = customer.cItemId;

        // shareTags is passed exactly as computed above and may be null.
        activity.saveShareIds(customerId, shareTags);

        //有网络时后台同步客户数据
        if (biz.isNetworkAvailable()) {
            // The upload runs on BackgroundExecutor, so this method returns without waiting for
            // it.
            BackgroundExecutor.execute(new CustomerRefreshRunnable(this, customerId));
        }

        return null;
    }

    @Override
    public Object call() {
        return saveCustomer();
    }
}
