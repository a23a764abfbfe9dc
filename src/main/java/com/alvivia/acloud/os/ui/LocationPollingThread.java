/*
 * Polls the activity's location client every 300 ms and reports to a Handler. It sends message 1
 * while no location is available, and message 0 once a location has a non-blank address, after
 * which the thread ends.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class LocationPollingThread extends Thread {

    LocationPollingThread(VisitActivity activity, Handler msgHandler) {
        this.activity = activity;
        handler = msgHandler;
    }

    @Override
    public void run() {
        try {
            // Poll until the location client reports an address
            activity.dirty = true;
            // The loop also ends when activity.dirty is set to false elsewhere. A location with a
            // blank address keeps polling and sends no message.
            while (activity.dirty) {
                Thread.sleep(300L);
                activity.location = activity.locationClient.getLastLocation();
                if (activity.location == null) {
                    handler.sendEmptyMessage(1);
                    continue;
                }
                if (!HtmlTextUtils.isBlank(activity.location.getAddrStr())) {
                    handler.sendEmptyMessage(0);
                    return;
                }
            }
            return;
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final VisitActivity activity;
    private final Handler handler;
}
