/*
 * Assigns the checked linkmen to the import screen's item as a Callable task and, if any linkmen
 * are still unsynced afterwards, syncs them; it returns null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

/* package */ class SaveImportTask implements Callable {

    final ImportSaveClickListener owner;

    SaveImportTask(ImportSaveClickListener owner) {
        this.owner = owner;
    }

    public Void saveImport() {
        LinkManBiz linkManBiz = new LinkManBiz(owner.activity.context);
        String parentId = owner.activity.getItemId();
        // Only the keys of checkedItems are passed, as the ids to assign.
        linkManBiz.assignItem(parentId, (String[]) owner.activity.adapter.checkedItems.keySet().toArray(new String[0]));
        if (linkManBiz.hasUnsyncedItems()) {
            SyncHelper.syncLinkmen(owner.activity.context, (String[]) null);
        }

        return null;
    }

    @Override
    public Object call() {
        return saveImport();
    }
}
