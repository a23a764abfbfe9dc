/*
 * Ends the import screen once the import finishes: it hides the loading view, closes the activity
 * and plays a left-to-right slide.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class ImportDoneCallback implements ResultCallback {
    final ImportManActivity activity;

    ImportDoneCallback(ImportManActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(Object result) {
        // The result is cast to String[] but never read, so a null result is accepted.
        onImportDone((String[]) result);
    }

    public void onImportDone(String[] result) {
        UiUtils.hideView(activity.getLoadingView());

        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
