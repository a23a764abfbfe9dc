/*
 * Persists a type's checkbox state as soon as it changes: true is stored as "1" and false as "0"
 * through TypeDao.setLocalShow on the static appContext. The parent reference is kept but not used
 * here.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;
import com.alvivia.acloud.os.ui.adapter.SelectionListener;

class WorkManagerCheckListener implements SelectionListener {
    final WorkManagerCursorCallback parent;

    WorkManagerCheckListener(WorkManagerCursorCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckChanged(String typeId, boolean isChecked) {
        String checkState = isChecked ? "1" : "0";
        TypeDao typeDao = new TypeDao(WorkManagerActivity.appContext);
        typeDao.setLocalShow(typeId, checkState);
    }
}
