/*
 * Opens the CustomDateTimer screen, preloaded with the fragment's current wait date and wait time
 * texts, and waits for the chosen value to come back as an activity result.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.CustomDateTimer;

class DateTimeClickListener implements View.OnClickListener {

    final WaitAttributeFragment fragment;

    DateTimeClickListener(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String fild = fragment.getResources().getString(R.string.set_wait_time);
        Intent intent = new Intent(fragment.getActivity(), CustomDateTimer.class);
        intent.putExtra("date", fragment.waitDateText.getText().toString());
        intent.putExtra("time", fragment.waitTimeText.getText().toString());
        intent.putExtra("fild", fild);
        // Request code 3 is what the fragment's activity-result handling must match to tell this
        // picker apart from the end-time picker, which uses 4.
        fragment.startActivityForResult(intent, 3);
    }

}
