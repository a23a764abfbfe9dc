// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). No push service is run: it gives
// this install a client id (a random UUID, made once and kept in SharedPreferences) and hands it
// to the app's push receiver as the push service would, an explicit broadcast to
// com.alvivia.acloud.os.ui.receiver.WarnPushReceiver with the extras "action" = 10002 (client id)
// and "clientid". No messages are pushed afterwards.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	/** The extra "action" of a client-id broadcast. */
	public static final int GET_CLIENTID = 10002;

	static final String RECEIVER = "com.alvivia.acloud.os.ui.receiver.WarnPushReceiver";
	private static final String PREFS = "push_stand_in";
	private static final String KEY_CLIENT_ID = "clientid";

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** Sends this install's client id to the push receiver. */
	public void initialize(Context context) {
		String clientId = getClientid(context);
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), RECEIVER);
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** This install's client id, made on first use. */
	public synchronized String getClientid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String clientId = prefs.getString(KEY_CLIENT_ID, null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
		}
		return clientId;
	}
}
