/*
 * Assigns the selected member to a department in the background. It builds an Owner from the args
 * bundle, the host's selected id, the current time and the org id from the login session. When
 * online, it sends the Owner to the server with OwnerDeptSaveCallback; offline, it shows a network
 * message.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;

import java.util.concurrent.Callable;

/**
 * Handles background owner assignment.
 */
class OwnerSaveTask implements Callable<Void> {

    private final Bundle args;
    final  MemberListFragment host;

    OwnerSaveTask(MemberListFragment host, Bundle args) {
        this.host = host;
        this.args = args;
    }

    @Override
    public Void call() {
        ItemDao itemDao = new ItemDao(host.context);
        Owner owner = new Owner();
        // args must hold at least one entry: only the first key is used, becoming parentId, and
        // its string value becomes itemDept.
        String key = args.keySet().toArray(new String[0])[0];
        owner.parentId = key;
        owner.itemDept = args.getString(key);
        owner.itemId = host.selectedId;
        owner.itemLastDate = DateUtils.getNowDateTime();
        owner.itemName = null;
        // The org id is read from index 1 of the login session array.
        owner.orgId = itemDao.getLoginSession()[1];
        if (itemDao.isNetworkAvailable()) {
            itemDao.updateOwnerRemote(owner, new OwnerDeptSaveCallback(this, itemDao, owner));
        } else {
            host.toaster.showMessage(R.string.error_network);
        }
        return null;
    }
}
