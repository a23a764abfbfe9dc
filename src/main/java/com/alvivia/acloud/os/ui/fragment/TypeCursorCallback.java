/*
 * Shows a loaded type cursor in the grid of TypeGridFragment.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.TypeGridAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TypeCursorCallback implements ResultCallback<Cursor> {
    final TypeGridFragment fragment;

    TypeCursorCallback(TypeGridFragment fragment) {
        this.fragment = fragment;
    }

    protected void bindTypes(Cursor cursor) {
        // Each load builds a new TypeGridAdapter that replaces the previous one. The tag list
        // instead keeps its adapter and swaps the cursor.
        this.fragment.adapter = new TypeGridAdapter(this.fragment.appContext, cursor);
        this.fragment.gridView.setAdapter(this.fragment.adapter);
    }

    @Override
    public void onResult(Cursor cursor) {
        bindTypes(cursor);
    }
}
