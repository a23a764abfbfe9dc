/*
 * Opens the CustomDateTimer screen preloaded from the fragment's end-time text, and waits for the
 * new value as an activity result with request code 4.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.CustomDateTimer;

class SplitDateTimeClickListener implements View.OnClickListener {

    final WaitAttributeFragment fragment;

    SplitDateTimeClickListener(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String fild = fragment.getResources().getString(R.string.set_wait_time);
        Intent intent = new Intent(fragment.getActivity(), CustomDateTimer.class);
        String old_date = fragment.endTimeText.getText().toString();
        // Expects the text in "date time" form with a space. For "2020-01-01 09:30" the date is
        // "2020-01-01" and the time is "09:30". Text with no space makes datetimes[1] throw.
        String[] datetimes = old_date.split(" ");
        intent.putExtra("date", datetimes[0]);
        intent.putExtra("time", datetimes[1]);
        intent.putExtra("fild", fild);
        fragment.startActivityForResult(intent, 4);
    }

}
