/*
 * Queries the locally stored types for the fragment's "_type" argument and returns the cursor to
 * TypeCursorCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.TypeDao;

import java.util.concurrent.Callable;

class TypeCursorLoader implements Callable {
    final TypeGridFragment fragment;

    TypeCursorLoader(TypeGridFragment fragment) {
        this.fragment = fragment;
    }

    public Cursor queryTypes() {
        TypeDao typeDao = new TypeDao(fragment.appContext);
        // Only the local query runs here, with no server sync.
        return typeDao.queryLocalTypes(fragment.getArguments().getString("_type"));
    }

    @Override
    public Object call() {
        return queryTypes();
    }
}
