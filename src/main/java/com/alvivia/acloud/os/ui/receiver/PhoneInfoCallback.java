/*
 * Result handler for PhoneInfoTask. It stores the looked-up contact map in
 * PhoneStatReceiver.itemInfo for the later post-call popup. It then shows a floating window with
 * the contact name, the call's number, the company and a head image.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.FloatWindowHelper;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class PhoneInfoCallback implements ResultCallback {

    final PhoneStatReceiver receiver;
    private final String phoneNumber;

    PhoneInfoCallback(PhoneStatReceiver receiver, String phoneNumber) {
        this.receiver = receiver;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResult(Object result) {
        showPhoneInfo((Map) result);
    }

    public void showPhoneInfo(final Map map) {
        // A null map, returned when there is no match or the number is shorter than 7 characters,
        // clears itemInfo and shows nothing; showCallPopup then also returns without a popup.
        if (map == null) {
            PhoneStatReceiver.itemInfo = null;
            return;
        }
        PhoneStatReceiver.itemInfo = map;
        View popupView = receiver.inflater.inflate(R.layout.phone_start, null);
        TextView name = (TextView) popupView.findViewById(R.id.tv_phone_name);
        name.setText((CharSequence) map.get("itemman_name"));
        TextView number = (TextView) popupView.findViewById(R.id.tv_phone_number);
        number.setText(phoneNumber);
        ImageView headImage = (ImageView) popupView.findViewById(R.id.img_phone_head);
        String limgUrl = (String) map.get("itemman_limg");
        String photoUrl = (String) map.get("itemman_photo");
        // The photo URL, already made absolute by PhoneInfoTask, is preferred, and the other image
        // field is used when the photo is blank; loadHeadImage skips a blank URL, so the view may
        // stay without a picture.
        if (HtmlTextUtils.isBlank(photoUrl)) {
            receiver.loadHeadImage(limgUrl, headImage);
        } else {
            receiver.loadHeadImage(photoUrl, headImage);
        }
        TextView company = (TextView) popupView.findViewById(R.id.tv_phone_company);
        company.setText((CharSequence) map.get("item_name"));
        ImageView delImage = (ImageView) popupView.findViewById(R.id.img_del);
        // The close icon only removes the window; itemInfo stays set for the post-call popup.
        delImage.setOnClickListener(new DismissClickListener(this));
        FloatWindowHelper.show(receiver.context, null, popupView);
    }
}
