/*
 * On every broadcast it first makes sure NotifactionService is running. When the broadcast is a
 * connectivity change and DialogUtils reports a network, it starts a ConnectivityThread to ping
 * the session in the background. Exceptions are printed and swallowed inside onReceive.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.DialogUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The service is started with an explicit intent only when its static running flag is false,
     * so repeated broadcasts do not issue repeated start requests while it runs.
     */
    private void ensureServiceRunning(Context context) {
        boolean isRunning = NotifactionService.running;
        if (!isRunning) {
            Intent serviceIntent = new Intent();
            serviceIntent.setPackage(context.getPackageName());
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            serviceIntent.setClass(context, NotifactionService.class);
            context.startService(serviceIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The application context is preferred because it outlives this receiver and is handed
            // both to the service start and to the background thread.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            ensureServiceRunning(context);
            String actionString = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(actionString)
                    && DialogUtils.isNetworkAvailable(context)) {
                // The network call gets its own thread because onReceive runs on the main thread.
                new ConnectivityThread(this, context).start();
            }
        } catch (Exception ex) {
            System.out.println("================ex");
            ex.printStackTrace();
        }
    }
}
