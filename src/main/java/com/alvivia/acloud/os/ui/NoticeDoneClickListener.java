/*
 * On done, returns RESULT_OK with the built warn model under "_serializable" only if the fragment
 * reports a change; an unchanged notice closes without setting a result.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NoticeDoneClickListener implements View.OnClickListener {
    final NewNoticActivity activity;

    NoticeDoneClickListener(NewNoticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.noticFragment.isChanged()) {
            Intent intent = new Intent();
            intent.putExtra("_serializable", activity.noticFragment.buildWarnModel());
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
