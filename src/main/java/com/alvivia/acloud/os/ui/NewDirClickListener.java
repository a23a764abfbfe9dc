/*
 * Opens NewDirActivity for a result with request code 29, passing a "_type" extra. That extra is
 * the activity's own "_type" when it is B11 or B21; otherwise it is B11 on page 0 and B21 on any
 * other page.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class NewDirClickListener implements View.OnClickListener {
    final BookActivity activity;

    NewDirClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int pageIndex = activity.pager.getCurrentItem();
        String currentFolderType = activity.getIntent().getStringExtra("_type");

        Intent intent = new Intent();

        // Calling equals on the literal means a missing extra, which is null, falls through to the
        // page choice.
        if ("B11".equals(currentFolderType) || "B21".equals(currentFolderType)) {
            intent.putExtra("_type", currentFolderType);
        } else {
            if(pageIndex == 0) {
                intent.putExtra("_type", "B11");
            }else {
                intent.putExtra("_type", "B21");
            }
        }

        intent.setClass(BookActivity.context, NewDirActivity.class);
        activity.startActivityForResult(intent, 29);
    }
}
