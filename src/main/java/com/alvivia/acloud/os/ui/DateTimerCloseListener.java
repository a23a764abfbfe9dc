/*
 * Finishes the picker without calling setResult, so unless a result was set earlier the caller
 * receives RESULT_CANCELED.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class DateTimerCloseListener implements View.OnClickListener {
    final CustomDateTimer timer;

    DateTimerCloseListener(CustomDateTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        timer.finish();
    }
}
