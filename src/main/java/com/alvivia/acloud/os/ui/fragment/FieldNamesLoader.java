/*
 * Looks up the column names for the fragment's type and has FieldFragment.readFieldValues fill the
 * saved values for them. It returns null because callers only need to know it has finished.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemColDao;

import java.util.concurrent.Callable;

class FieldNamesLoader implements Callable<Void> {
    final FieldFragment fragment;

    FieldNamesLoader(FieldFragment fragment) {
        this.fragment = fragment;
    }

    public Void loadFieldNames() {
        final ItemColDao dao = new ItemColDao(fragment.context);
        final String type = fragment.getArguments().getString("_type");
        // Uses the same type choice as FieldCursorLoader: B31, B22 and B32 use "_type", and any
        // other type uses "_data".
        final String types = "B31".equals(type) || "B22".equals(type) || "B32".equals(type) ? type : fragment.getArguments().getString("_data");
        String[] fieldNames = dao.queryColumnNamesByType(types, true);
        fragment.readFieldValues(fieldNames);
        return null;
    }

    @Override
    public Void call() {
        return loadFieldNames();
    }
}
