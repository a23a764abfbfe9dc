/*
 * Runs in the background for loadFlowEdit. It fetches the flow step (page minus one) through
 * NoteBiz and copies typeflow_edit into the fragment's note, where checkEditable reads it for B52
 * state 2. It then returns a cursor over the items listed in itemIds, or null when that list is
 * blank. An error reply is reported as 10010 but does not stop the item query.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.ContentValues;
import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;
import java.util.concurrent.Callable;

class LoadFlowTask implements Callable {
    final AttributeFragment fragment;
    private final String itemId;
    private final int page;
    private final String itemIds;

    LoadFlowTask(AttributeFragment attributeFragment, String itemId, int page, String itemIds) {
        this.fragment = attributeFragment;
        this.itemId = itemId;
        this.page = page;
        this.itemIds = itemIds;

    }

    public Cursor loadFlowInBackground(){
        NoteBiz noteBiz = new NoteBiz(fragment.getActivity());
        String response = noteBiz.getFlowStep(itemId, page - 1);
        if (HtmlTextUtils.isHashTagged(response)) {
            fragment.messenger.sendError(10010, response);
        } else {
            List<ContentValues> table = JsonUtils.parseTable(response);
            if (table != null) {
                // Each row overwrites flowEdit, so the last row's value is the one kept.
                for (ContentValues row : table) {
                    fragment.note.flowEdit = row.getAsString("typeflow_edit");
                }
            }
        }

        ItemDao itemDao = new ItemDao(fragment.getActivity());
        // Separators are normalized first so the comma split below gives clean ids.
        String normalizedIds = HtmlTextUtils.normalizeSeparators(itemIds);
        if (HtmlTextUtils.isBlank(normalizedIds)) {
            return null;
        } else {
            return itemDao.queryItemsByIdIn(normalizedIds.split(","));
        }
    }

    @Override
    public Object call() {
        return loadFlowInBackground();
    }
}
