/*
 * Polls the location helper in the background until a fix with an address arrives, reporting
 * progress to the handler. The static SignInActivity.active flag lets other code end the loop
 * early.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LocationPollThread extends Thread {
    private final Handler handler;
    final SignInActivity activity;

    LocationPollThread(SignInActivity owner, Handler handler) {
        activity = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The flag is set to true at the start, so a stop requested before the thread runs is
            // overwritten.
            SignInActivity.active = true;
            while (SignInActivity.active) {
                // Polls every 300 ms. An interrupt during the sleep ends the thread.
                Thread.sleep(300);
                activity.bdLocation = activity.locationHelper.getLastLocation();
                if (activity.bdLocation == null) {
                    // No fix yet sends message 1, and it is sent again on each poll.
                    handler.sendEmptyMessage(1);
                } else {
                    // A fix without an address keeps the loop polling. The first fix with an
                    // address sends message 0 and ends the thread.
                    if (!HtmlTextUtils.isBlank(activity.bdLocation.getAddrStr())) {
                        handler.sendEmptyMessage(0);
                        break;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
