/*
 * Loads the owner record for the property fragment's item and fills in a missing department. When
 * itemDept is blank and parentId is set, it looks up the parent's id and name and stores the name.
 * The owner is returned either way.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class OwnerLoader implements Callable {

    final PropertyFragment fragment;

    OwnerLoader(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public Owner loadOwner() {
        ItemDao dao = new ItemDao(fragment.getActivity());
        Owner owner = dao.findOwnerById(fragment.getItemId());
        // Both checks must pass before the extra lookup; a department already on the owner is
        // never replaced.
        if (HtmlTextUtils.isBlank(owner.itemDept)) {
            if (!HtmlTextUtils.isBlank(owner.parentId)) {
                String[] values = dao.queryDepartmentIdAndName(owner.parentId);
                if (!HtmlTextUtils.isEmptyArray(values)) {
                    // Index 1 holds the name; index 0, the id, is not used.
                    owner.itemDept = values[1];
                }
            }
        }
        return owner;
    }

    @Override
    public Object call() {
        return loadOwner();
    }
}
