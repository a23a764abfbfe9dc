/*
 * Runs in the background for the fragment's saveTags with no callback. It records the names as
 * tags for the item, writes them space-joined to the customer record ("" when empty), and uploads
 * the item when the tag store still has unsynced items.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveTagsTask implements Callable {
    final AttributeFragment fragment;
    private final String[] names;

    SaveTagsTask(AttributeFragment attributeFragment, String[] tags) {
        this.fragment = attributeFragment;
        names = tags;
    }

    public Void saveInBackground(){
        String id = fragment.getItemId();
        ReTagBiz reTagBiz = new ReTagBiz(fragment.activity);
        reTagBiz.addNoteTags(id, names);
        new CustomerBiz(fragment.activity).updateTags(id, HtmlTextUtils.isEmptyArray(names) ? "" : TextUtils.join(" ", names));
        if (reTagBiz.hasUnsyncedItems()) {
            // The upload happens only when hasUnsyncedItems reports pending items after the writes
            // above.
            SyncHelper.uploadCustom(fragment.activity, id);
        }
        return null;
    }

    @Override
    public Object call() {
        return saveInBackground();
    }
}
