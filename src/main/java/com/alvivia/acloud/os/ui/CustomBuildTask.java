/*
 * Builds a Customer from the info fragment's fields and the login session, works out the owner id
 * list and the primary owner, then writes either only the tags or the whole record. Afterwards it
 * refreshes the activity's fields, directory and tags and, when online, queues an upload of the
 * customer on BackgroundExecutor. It sets activity.ownerIds as a side effect and returns the built
 * Customer.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class CustomBuildTask implements Callable<Customer> {

    final CreateCustomActivity activity;

    CustomBuildTask(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public Customer call() {
        Customer customer = new Customer();
        CustomerBiz customerBiz
                = new CustomerBiz(CreateCustomActivity.appContext);
        // session[0] is used as the user id, session[1] as the org id and session[2] as the user
        // name.
        String[] session = customerBiz.getLoginSession();

        customer.cItemName = activity.customInfoFragment.getCompanyAlias();
        String[] appInfo = activity.customInfoFragment.getDirectory();
        customer.cItemAppId = appInfo[0];
        customer.cItemAppName = appInfo[1];
        String address = activity.customInfoFragment.getAddress();
        String body = activity.customInfoFragment.getDesc();
        customer.itemAddrs = address;
        customer.nItemBody = body;
        String[] selectedTags = activity.customInfoFragment.getChangedTags();
        customer.cItemId = activity.customerId;
        // The tag id comes from the loaded customer, not from the form.
        customer.cItemTagId = activity.customer.cItemTagId;

        // With no changed tags a null array stays null and an empty array becomes ""; otherwise
        // only the first element becomes the tag list.
        if (HtmlTextUtils.isEmptyArray(selectedTags)) {
            customer.itemTagList = (selectedTags == null) ? null : "";
        } else {
            customer.itemTagList = selectedTags[0];
        }

        customer.itemNo = activity.customInfoFragment.getRatingLevel();

        // A blank owner id list on the activity selects the add rules below; anything else selects
        // the edit rules.
        boolean isAdd = HtmlTextUtils.isBlank(activity.getOwnerIds());
        String[] owner = activity.customInfoFragment.getChangedOwners();
        String afterIds = (HtmlTextUtils.isEmptyArray(owner)
                ? null
                : owner[0]);

        if (!HtmlTextUtils.isEmptyArray(owner)) {
            afterIds = owner[0];
            if (isAdd) {
                // On add, the session user is removed from the owner list. Only whole entries
                // equal to the user are removed: "u1,u2" with user u1 becomes "u2".
                if (owner[0].contains(session[0])) {
                    afterIds = HtmlTextUtils.removeId(afterIds, session[0]);
                }
            } else {
                // On edit, when the existing owner is in the new list it is moved to the front and
                // the session user dropped: with existing owner o1, if the two removals leave "u2"
                // the result is "o1,u2", and if they leave nothing it is just "o1".
                String existingOwnerId = activity.customer.cItemOwnId;
                if (!HtmlTextUtils.isBlank(existingOwnerId)
                        && afterIds.contains(existingOwnerId)) {
                    String ids = HtmlTextUtils.removeId(HtmlTextUtils.removeId(afterIds, existingOwnerId),
                            //remove self
                            session[0]);

                    afterIds = HtmlTextUtils.isBlank(ids)
                            ? existingOwnerId
                            : existingOwnerId + "," + ids;
                }
            }
        }

        // ownerIds receives the owner ids built above.
        activity.ownerIds = afterIds;

        // Primary owner: with no owner ids keep the existing owner, or the session user when there
        // is none; on add the session user; on edit the first id in the list.
        if (HtmlTextUtils.isBlank(afterIds)) {
            String existingOwnerId = activity.customer.cItemOwnId;
            if (HtmlTextUtils.isBlank(existingOwnerId)) {
                customer.cItemOwnId = session[0];
                customer.cItemOwn = session[2];
            } else {
                customer.cItemOwnId = existingOwnerId;
                customer.cItemOwn = activity.customer.cItemOwn;
            }
        } else if (isAdd) {
            customer.cItemOwnId = session[0];
            customer.cItemOwn = session[2];
        } else {
            customer.cItemOwnId
                    = HtmlTextUtils.normalizeSeparators(afterIds).split(",")[0];
            // The loaded customer's name is kept when the id is unchanged; the loop below replaces
            // it with the matching name from owner[1] when one is found.
            if (customer.cItemOwnId.equals(activity.customer.cItemOwnId)) {
                customer.cItemOwn = activity.customer.cItemOwn;
            }
            // owner[1] holds the names in the order of the ids in owner[0].
            String[] ownerIds = owner[0].split(",");
            String[] ownerNames = owner[1].split(",");
            for (int i = 0; i < ownerIds.length && i < ownerNames.length; i++) {
                if (ownerIds[i].equals(customer.cItemOwnId)) {
                    customer.cItemOwn = ownerNames[i];
                }
            }
        }

        // An equal customer only gets its tag list written; otherwise the session fields, flag 1
        // and the first and last dates, both set to now, are filled in and the whole record is
        // saved.
        boolean equal = customer.equals(activity.customer);
        if (equal) { //only update tags
            customerBiz.updateTags(activity.customerId, customer.itemTagList);
        } else { //save item
            customer.orgId = session[1];
            customer.userId = session[0];
            customer.nItemOwn = session[2];
            customer.itemFlag = 1;
            customer.itemFirstDate = DateUtils.getNowDateTime();
            customer.itemLastDate = customer.itemFirstDate;
            customerBiz.save(customer);
        }

        // The activity is refreshed in both branches before the upload is queued.
        activity.syncFields();

        activity.updateDirectory();

        activity.syncTags();

        String cItemId = customer.cItemId;

        // Offline the upload is skipped; the customer is still returned.
        if (customerBiz.isNetworkAvailable()) {
            BackgroundExecutor.execute(new CustomSyncRunnable(this, cItemId));
        }

        return customer;
    }

}
