/*
 * Handles the reply to a sign-in or sign-out request, chosen by signIn. A hash-tagged reply is
 * shown as a message and re-enables the button that started the request. Any other reply marks the
 * activity signed in or out, stores a per-day state in preferences and shows a success message.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Date;

class CheckInCallback implements ResultCallback {

    final CheckInManagerActivity activity;

    private final boolean signIn;
    private final String time;

    CheckInCallback(CheckInManagerActivity activity,
            boolean signIn,
            String time) {
        this.activity = activity;
        this.signIn = signIn;
        this.time = time;
    }

    @Override
    public void onResult(final Object object) {
        final String result = (String) object;
        CheckInCallback.this.handleCheckIn(result);
    }

    public void handleCheckIn(final String result) {
        // Only the pressed button is re-enabled here; on success neither button is touched by this
        // callback.
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.show(result);
            if (signIn) {
                activity.signInButton.setEnabled(true);
            } else {
                activity.signOutButton.setEnabled(true);
            }
        } else {
            final String date = DateUtils.formatNow("yyyy-MM-dd");
            // now comes from the time given at construction, not the device clock; the local time
            // declared next shadows that field, hence CheckInCallback.this.time.
            final Date now = DateUtils.parseDate(time);
            final String time = DateUtils.formatDate(
                    CheckInCallback.this.time, "HH:mm");

            if (signIn) {
                final Date startTime = DateUtils.parseDate(date + " "
                        + activity.inTimeView.getTag().toString());

                // Late only when the check-in is strictly after today's start from inTimeView's
                // tag: 09:01 against 09:00 gives 1, exactly 09:00 gives 0.
                int late = now.getTime() > startTime.getTime() ? 1 : 0;
                activity.markSignedIn(time, late);

                // The key is today's date plus dateSuffix; the sign-in branch stores 1, the
                // sign-out branch stores 2.
                PrefsUtils.putIntPref(CheckInManagerActivity.appContext, date
                        + activity.dateSuffix, 1);

                activity.messenger.show(R.string.sign_in_success);
            } else {
                final Date endTime = DateUtils.parseDate(date + " "
                        + activity.outTimeView.getTag().toString());

                // Early only when strictly before the end time from outTimeView's tag.
                int early = now.getTime() < endTime.getTime() ? 1 : 0;

                activity.markSignedOut(time, early);

                PrefsUtils.putIntPref(CheckInManagerActivity.appContext, date
                        + activity.dateSuffix, 2);
                activity.messenger.show(R.string.sign_out_success);
            }
        }
    }

}
