/*
 * Handles the import screen's save button. With no adapter or nothing checked it just closes;
 * import type 1 first opens a directory picker, and any other type confirms and then runs
 * SaveImportTask.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;

/* package */ class ImportSaveClickListener implements View.OnClickListener {
    final ImportManActivity activity;

    ImportSaveClickListener(ImportManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter == null) {
            activity.finish();
            return;
        }

        if (activity.adapter.checkedItems.isEmpty()) {
            activity.finish();
            return;
        }

        // The _type extra defaults to 0, which takes the confirm path.
        int importType = activity.getIntent().getIntExtra("_type", 0);
        if (importType == 1) {
            Intent intent = new Intent();
            intent.putExtra("_data", "B21");
            intent.setClass(activity, DirectoryDialogActivity.class);
            // The picker receives B21 under _data, and its result comes back with request code 12.
            activity.startActivityForResult(intent, 12);
        } else {
            activity.showConfirmTask(R.string.nullvalue, R.string.saving, new SaveImportTask(this), new ImportSaveDoneCallback(this));
        }
    }
}
