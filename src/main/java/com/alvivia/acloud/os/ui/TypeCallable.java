/*
 * Chooses a business type code from the _type extra and returns TypeDao.findBusinessType for it.
 * _type 38 maps to "2" and 26 maps to "4". Any other value, including 0 for a missing extra, maps
 * to "1".
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class TypeCallable implements Callable<String[]> {
    final NoteActivity activity;

    TypeCallable(NoteActivity activity) {
        this.activity = activity;
    }

    public String[] fetchTypes() {
        final TypeDao typeTable = new TypeDao(NoteActivity.appContext);
        int businessType = activity.getIntent().getIntExtra("_type", 0);
        String targetType = "1";
        if (38 == businessType) {
            targetType = "2";
        } else if (26 == businessType) {
            targetType = "4";
        }
        return typeTable.findBusinessType(targetType);
    }

    @Override
    public String[] call() {
        return fetchTypes();
    }
}
