/*
 * Runs in the background for loadOwnerInfo. It looks up the Owner for the fragment's item id and,
 * when itemDept is blank but parentId is set, fills itemDept with the department name (entry 1)
 * found under parentId. OwnerLoadCallback receives the returned Owner and shows it.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LoadOwnerTask implements Callable {
    final AttributeFragment fragment;

    LoadOwnerTask(AttributeFragment attributeFragment) {
        this.fragment = attributeFragment;
    }

    public Owner loadOwnerInBackground(){
        ItemDao dao = new ItemDao(fragment.getActivity());
        Owner owner = dao.findOwnerById(fragment.getItemId());

        // The department name is filled in only here; a non-blank itemDept is kept as loaded.
        if (HtmlTextUtils.isBlank(owner.itemDept)) {
            if (!HtmlTextUtils.isBlank(owner.parentId)) {
                String[] deptInfo = dao.queryDepartmentIdAndName(owner.parentId);
                if (!HtmlTextUtils.isEmptyArray(deptInfo)) {
                    owner.itemDept = deptInfo[1];
                }
            }
        }

        return owner;
    }

    @Override
    public Object call() {
        return loadOwnerInBackground();
    }
}
