/*
 * Lets an activity be refreshed or closed by broadcast. The refresh and discover actions both call
 * run() on the activity when it implements VoidCallback, and do nothing otherwise. Any other
 * action finishes the activity, and exceptions are printed and swallowed.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivia.acloud.os.callback.VoidCallback;

/**
 * 应用内注册的广播接收器，用来刷新或关闭某个界面
 */
public class RefreshBroadcastReceiver extends BroadcastReceiver {

    private Activity activity;

    public RefreshBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("android.alvivia.refresh.receiver".equals(action)) {
                if (activity != null && activity instanceof VoidCallback) {
                    VoidCallback callback = (VoidCallback) activity;
                    callback.run();
                }
            } else if ("android.alvivia.discover.receiver".equals(action)) {
                if (activity != null && activity instanceof VoidCallback) {
                    VoidCallback callback = (VoidCallback) activity;
                    callback.run();
                }
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
