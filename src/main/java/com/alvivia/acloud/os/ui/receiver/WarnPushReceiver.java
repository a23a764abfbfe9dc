/*
 * Handles push SDK broadcasts, told apart by the integer "action" extra. The client id message
 * stores a non-blank id in the static clientId. The payload message decodes the bytes and passes
 * the text to ChatHelper.onReceiveMessage, and any other action is ignored.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Getui回调接口，接收个推消息
 */
public class WarnPushReceiver extends BroadcastReceiver {
    /**
     * Empty until the push service delivers a client id; a blank id never overwrites one that is
     * already stored.
     */
    public static String clientId = "";

    @Override
    public void onReceive(final Context context, Intent intent) {

        final Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            // 获取ClientID(CID)
            case 10002:
                String cid = bundle.getString("clientid");
                if (!HtmlTextUtils.isBlank(cid)) {
                    clientId = cid;
                }
                break;
            case 10001: {
                // 获取透传数据(payload)
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    try {
                        // The bytes are decoded with the platform default charset, and errors from
                        // decoding or message handling are printed so they stay inside onReceive.
                        String data = (new String(payload));
                        ChatHelper.onReceiveMessage(context, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

}
