/*
 * Collects the type tag names of the property fragment's item. Stored tags are read directly.
 * Otherwise, when online, tags are fetched first, with error replies going to
 * TypeTagErrorListener, and then read. The result is null when no cursor is obtained and an empty
 * list when the cursor has no rows.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class TypeTagLoader implements Callable {
    final PropertyFragment fragment;

    TypeTagLoader(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public List loadTypeTags() {
        List result = null;
        Cursor cursor = null;
        ReTagBiz biz = new ReTagBiz(fragment.getActivity());
        String itemId = fragment.getItemId();
        if (biz.hasItemTag(itemId)) {
            cursor = biz.getTagNames(itemId);
        } else if (biz.isNetworkAvailable()){
            // The fetch takes an array of item ids; only this item's id is passed here.
            biz.getItemTags(new String[]{itemId}, new TypeTagErrorListener(this));
            cursor = biz.getTagNames(itemId);
        }
        if (cursor != null) {
            result = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor
                            .getString(cursor.getColumnIndex("typetag_name"));
                    // Blank names are skipped, so the list can be shorter than the row count.
                    if (!HtmlTextUtils.isBlank(name)) {
                        result.add(name);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    @Override
    public Object call() {
        return loadTypeTags();
    }
}
