/*
 * On confirm, returns the activity's dataBundle, the checked people kept by
 * ExaminePersonItemClickListener, as the _data extra and closes the screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExaminePersonConfirmListener implements View.OnClickListener {
    final SelectExaminePerson activity;

    ExaminePersonConfirmListener(SelectExaminePerson activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("_data", activity.dataBundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
