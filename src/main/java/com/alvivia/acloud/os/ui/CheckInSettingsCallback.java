/*
 * Applies the settings map built by LoadCheckInSettingsTask to the check-in screen. The working
 * times go into the tags of the in and out time views, the photo flag goes into the tags of both
 * sign buttons, and the map's key decides whether the settings view is shown. A null map or a null
 * model falls back to the activity's initTags.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.models.SettingsModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class CheckInSettingsCallback implements ResultCallback {
    final CheckInManagerActivity activity;


    CheckInSettingsCallback(CheckInManagerActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResult(Object result) {
        applyCheckInSettings((Map) result);
    }

    public void applyCheckInSettings(final Map result){
        if (result == null){
            activity.initTags();
            return;
        }
        // Only the first key is read; LoadCheckInSettingsTask puts exactly one entry, keyed by the
        // user id.
        String[] key = (String[]) result.keySet().toArray(new String[0]);
        SettingsModel model = (SettingsModel) result.get(key[0]);
        if (model == null) {
            activity.initTags();
            return;
        }
        if (TextUtils.isEmpty(model.onWorkTime)) {
            // Blank times default to 09:00 and 18:00, the same defaults LoadAttendanceTask passes.
            // The default is written back into the model as well as into the tag.
            model.onWorkTime = "09:00";
        }
        activity.inTimeView.setTag(model.onWorkTime);
        if (TextUtils.isEmpty(model.leaveWorkTime)) {
            model.leaveWorkTime = "18:00";
        }
        activity.outTimeView.setTag(model.leaveWorkTime);
        activity.signInButton.setTag(Boolean.valueOf(model.isPhoto));
        activity.signOutButton.setTag(Boolean.valueOf(model.isPhoto));
        // The settings view is shown only when HtmlTextUtils.endsWithTripleZero accepts the key,
        // the user id; otherwise it is made invisible.
        if (HtmlTextUtils.endsWithTripleZero(key[0])) {
            UiUtils.showView(activity.checkSetView);
        } else {
            UiUtils.setInvisible(activity.checkSetView);
        }
    }
}
