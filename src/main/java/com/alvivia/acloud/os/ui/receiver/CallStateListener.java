/*
 * Tracks call state through PhoneStatReceiver's static fields to drive the caller popups. Ringing
 * while no call is active resets the caller info and starts a lookup of the incoming number. Going
 * off-hook marks the call active. Returning to idle removes the call-time popup and, after an
 * active call, asks for the post-call note popup.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alvivia.acloud.os.utils.FloatWindowHelper;

class CallStateListener extends PhoneStateListener {

    final PhoneStatReceiver receiver;

    public CallStateListener(PhoneStatReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    private Context context;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                PhoneStatReceiver.callActive = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // Ringing is ignored while a call is already off-hook, so a waiting call does not
                // replace the current number or its looked-up info.
                if (!PhoneStatReceiver.callActive) {
                    PhoneStatReceiver.callState = 1;
                    PhoneStatReceiver.itemInfo = null;
                    PhoneStatReceiver.phoneNumber = incomingNumber;
                    receiver.queryPhoneInfo(incomingNumber);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:

                // Resetting callState to 0 keeps later idle events from calling removeView2 again
                // for the same call.
                if (PhoneStatReceiver.callState == 1) {
                    FloatWindowHelper.removeView2(context);
                    PhoneStatReceiver.callState = 0;
                }

                // Clearing callActive before showCallPopup means each off-hook period leads to at
                // most one showCallPopup call.
                if (PhoneStatReceiver.callActive) {
                    PhoneStatReceiver.callActive = false;
                    receiver.showCallPopup(PhoneStatReceiver.phoneNumber);
                }
            default:
                break;
        }
    }
}
