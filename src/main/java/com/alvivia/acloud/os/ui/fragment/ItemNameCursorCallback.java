/*
 * Joins the item_name column of every cursor row into one semicolon-separated string and shows it
 * in the fragment's ingView.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemNameCursorCallback implements ResultCallback {
    final AttributeFragment fragment;

    ItemNameCursorCallback(AttributeFragment attributeFragment) {
        this.fragment = attributeFragment;
    }

    public void buildItemNames(Cursor cursor) {
        if (cursor != null) {
            StringBuffer sb = new StringBuffer();
            if (cursor.moveToFirst()) {
                do {
                    sb.append(cursor.getString(cursor.getColumnIndex("item_name"))).append(";");
                } while (cursor.moveToNext());
                // Drops the trailing separator. Example: rows A and B build "A;B;", and deleting
                // the last ';' leaves "A;B".
                int idx = sb.lastIndexOf(";");
                if (idx > -1) {
                    sb.deleteCharAt(idx);
                }
            }
            cursor.close();
            // An empty cursor yields a blank string, so ingView keeps its previous text. A null
            // cursor is skipped entirely.
            if (!HtmlTextUtils.isBlank(sb.toString())) {
                fragment.ingView.setText(sb.toString());

            }
        }
    }

    @Override
    public void onResult(Object result) {
        buildItemNames((Cursor) result);
    }
}
