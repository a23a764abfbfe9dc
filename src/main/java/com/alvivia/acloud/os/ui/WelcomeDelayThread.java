package com.alvivia.acloud.os.ui;

import android.content.Intent;

/**
 * Keeps the welcome screen up for a moment, then hands on to the start screen, which signs the
 * stored account in again and opens the main screen (or the login screen).
 */
class WelcomeDelayThread extends Thread {

    final WelComeActivity activity;

    WelcomeDelayThread(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, ShapeScreenActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
