/*
 * Loads the member being edited. It stores the login session's first entry as the fragment's
 * parentId, finds the owner by the fragment's item id, and normalises its server image path
 * through toLowerUrlWithHttp, mapping it to a local header file path.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * LoadMemberEditOwnerTask - task to load owner details
 */
class LoadMemberEditOwnerTask implements Callable<Owner> {

    final MemberEditFragment fragment;

    LoadMemberEditOwnerTask(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    private Owner loadOwner() {
        ItemDao itemDao = new ItemDao(fragment.context);
        fragment.parentId = itemDao.getLoginSession()[0];
        // findOwnerById must return an owner here, since the next line reads its fields.
        Owner owner = itemDao.findOwnerById(fragment.getItemId());
        String headUrl = HtmlTextUtils.toLowerUrlWithHttp(owner.serImgPath);
        owner.locImgPath = FileUtils.getHeaderFilePath(fragment.context, headUrl);
        owner.serImgPath = headUrl;
        return owner;
    }

    @Override
    public Owner call() {
        return loadOwner();
    }
}
