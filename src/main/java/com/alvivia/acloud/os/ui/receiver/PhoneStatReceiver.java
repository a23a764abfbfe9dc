/*
 * Shows caller information in floating windows around phone calls. For an outgoing call, the
 * broadcast itself records the number and starts the lookup. Incoming calls and call ends are
 * handled by a CallStateListener, registered once per process on the first broadcast, which
 * updates the same static fields. PhoneInfoTask and PhoneInfoCallback fill itemInfo; at call end,
 * showCallPopup offers a note prefilled with the date and contact name, and SaveNoteClickListener
 * saves it through SaveNoteTask. The static fields are the state all these classes share, and they
 * persist across receiver instances within the process.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.AsyncImageLoader;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FloatWindowHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.Map;

public class PhoneStatReceiver extends BroadcastReceiver {

    /**
     * Number of the current call, set by the outgoing-call broadcast or the ringing state and read
     * again when the call ends.
     */
    static String phoneNumber;
    /**
     * Contact map of the current caller, or null when there is none; it is cleared on ringing and
     * by the cancel and delete buttons, and showCallPopup requires it.
     */
    static Map itemInfo;
    // set once the call has gone off-hook
    static boolean callActive = false;
    // 1 while the caller popup of the current call may be shown
    static int callState = 0;
    // set once a call-state listener is registered in this process
    private static boolean listenerRegistered = false;
    private TelephonyManager telephony;

    /**
     * Set in onReceive before any helper runs; the listener and click handlers read these through
     * the receiver instance they were given.
     */
    Context context;
    LayoutInflater inflater;

    void saveNote(final EditText text, final Map itemInfo) {
        DialogUtils.runAsync(new SaveNoteTask(this, text, itemInfo), null, null);
    }

    /**
     * Blank URLs are skipped. A bitmap cached under ".header" is shown at once after
     * ImageUtils.identityBitmap; otherwise a download starts and HeadImageCallback sets the image
     * when it arrives.
     */
    void loadHeadImage(String url, final ImageView imageView) {
        if (!HtmlTextUtils.isBlank(url)) {
            AsyncImageLoader loader = new AsyncImageLoader(context);
            Bitmap bitmap = loader.getCachedBitmap(url, ".header");
            if (bitmap == null) {
                loader.loadImageAsync(".header", url, new HeadImageCallback(this, imageView));
            } else {
                imageView.setImageBitmap(ImageUtils.identityBitmap(bitmap));
            }
        }
    }

    /**
     * Runs PhoneInfoTask in the background and hands its map to PhoneInfoCallback, which fills
     * itemInfo and shows the call-time popup.
     */
    final void queryPhoneInfo(final String phoneNumber) {
        DialogUtils.runAsync(new PhoneInfoTask(this, phoneNumber), new PhoneInfoCallback(this, phoneNumber), null);
    }

    final void showCallPopup(final String phoneNumber) {
        // The "_is_win" preference defaults to true. The popup also needs caller info and a number
        // of at least 7 characters, the same minimum PhoneInfoTask applies.
        boolean showPopup = PrefsUtils.getBooleanPref(context, "_is_win", true);
        if (itemInfo == null || !showPopup || phoneNumber == null || phoneNumber.length() < 7) {
            return;
        }
        View popupView = inflater.inflate(R.layout.phone_end, null);
        TextView company = (TextView) popupView.findViewById(R.id.pe_company);
        TextView name = (TextView) popupView.findViewById(R.id.pe_name);
        ImageView deleteImage = (ImageView) popupView.findViewById(R.id.pe_del);
        company.setText((String) itemInfo.get("item_name"));
        String contactName = (String) itemInfo.get("itemman_name");
        // String.valueOf turns a missing name into the text "null", so for example the line reads
        // "null 5551234" rather than throwing.
        name.setText(new StringBuilder(String.valueOf(contactName)).append(" ").append(phoneNumber).toString());
        EditText text = (EditText) popupView.findViewById(R.id.pe_content);
        Button cancel = (Button) popupView.findViewById(R.id.pe_cancel);
        Button confirm = (Button) popupView.findViewById(R.id.pe_comfirm);
        // The note text is prefilled from the caller_note string resource, with the current
        // date-time and the contact name as its two format arguments.
        text.setText(context.getResources().getString(R.string.caller_note, DateUtils.getNowDateTime(), contactName));
        confirm.setOnClickListener(new SaveNoteClickListener(this, text));
        cancel.setOnClickListener(new CancelClickListener(this));
        deleteImage.setOnClickListener(new DeleteClickListener(this));

        FloatWindowHelper.show(context, null, popupView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        // For an outgoing call, callState 1 lets the later idle state remove the call-time popup,
        // and callActive is cleared so that only this call's off-hook state sets it.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            System.out.println("======================" + phoneNumber);
            callState = 1;
            callActive = false;
            queryPhoneInfo(phoneNumber);
        }

        // Registers the listener only the first time this process handles a broadcast.
        if (!listenerRegistered) {
            listenerRegistered = true;
            telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The listener keeps this receiver instance, so its later popups use this instance's
            // context and inflater; the static flag stops later receiver instances from adding a
            // second listener.
            telephony.listen(new CallStateListener(this, this.context), PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
