/*
 * Worker thread started by NetworkChangeReceiver when connectivity returns; it calls
 * UserBiz.pingSession off the main thread and catches and prints any exception so that it never
 * reaches the thread's uncaught handler.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.Context;

import com.alvivia.acloud.os.dao.UserBiz;

class ConnectivityThread extends Thread {

    final NetworkChangeReceiver receiver;
    private final Context context;

    ConnectivityThread(NetworkChangeReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (context != null) {
                new UserBiz(context).pingSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
