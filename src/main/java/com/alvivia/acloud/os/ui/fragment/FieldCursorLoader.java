/*
 * Queries the item-column cursor that FieldCursorCallback turns into the form.
 * FieldFragment.loadFieldCursor runs it through DialogUtils.runAsync.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemColDao;

import java.util.concurrent.Callable;

class FieldCursorLoader implements Callable<Cursor> {
    final FieldFragment fragment;

    FieldCursorLoader(FieldFragment fragment) {
        this.fragment = fragment;
    }

    public Cursor queryCursor() {
        final ItemColDao dao = new ItemColDao(fragment.context);
        final String type = fragment.getArguments().getString("_type");
        // The "_type" argument is used directly for B31, B22 and B32; any other type falls back to
        // the "_data" argument as the key.
        final String types = "B31".equals(type) || "B22".equals(type) || "B32".equals(type) ? type : fragment.getArguments().getString("_data");
        return dao.queryByType(types, true);
    }

    @Override
    public Cursor call() {
        return queryCursor();
    }
}
