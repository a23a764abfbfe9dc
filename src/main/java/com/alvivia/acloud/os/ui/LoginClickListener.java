/*
 * Handles the quick-register button: it reads and checks the account and password, then either
 * auto-logs in or registers. The button is disabled while work runs and is re-enabled on each
 * validation failure. Registration is chosen only when the entered account matches the device's
 * own phone number. Otherwise, including when the device number is unknown, activity.autoLogin is
 * used. Behavior reports are sent only when the valid_code or new_register preference is true, and
 * both default to true.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button is disabled first so that a second tap cannot start a second request.
        activity.speedyRegisterButton.setEnabled(false);
        // userName and phoneNum are both read from the same account field.
        activity.userName = activity.regAccountEdit.getText().toString();
        activity.phoneNum = activity.regAccountEdit.getText().toString();
        activity.password = activity.regPwdEdit.getText().toString();

        if (HtmlTextUtils.isBlank(activity.phoneNum)) {
            activity.speedyRegisterButton.setEnabled(true);
            activity.messageHandler.showMessage(R.string.phone_num_not_null);
            return;
        }

        boolean validPhone = HtmlTextUtils.isPhoneNumber(activity.phoneNum);
        boolean validEmail = HtmlTextUtils.isEmail(activity.phoneNum);
        if (!validPhone && !validEmail) {
            activity.speedyRegisterButton.setEnabled(true);
            activity.messageHandler.showMessage(R.string.man_email_error);
            return;
        }

        if (HtmlTextUtils.isBlank(activity.password)) {
            activity.speedyRegisterButton.setEnabled(true);
            activity.messageHandler.showMessage(R.string.pwd_isnot_null);
            return;
        }

        DeviceInfo deviceInfo = new DeviceInfo(activity);
        String storedPhone = deviceInfo.getPhoneNumber();
        // When the device reports no number, the event_code behavior may be reported, and then the
        // user is always auto-logged in.
        if (TextUtils.isEmpty(storedPhone)) {
            boolean validCodeOnBuild = PrefsUtils.getBooleanPref(LoginActivity.appContext, "valid_code", true);
            if (validCodeOnBuild) {
                String channelCode = activity.getResources().getString(R.string.channel);
                RegisterHelper.reportBehavior(LoginActivity.appContext, channelCode,
                        activity.getResources().getString(R.string.event_code));
            }
            activity.autoLogin(activity.phoneNum, activity.userName);
            return;
        }

        boolean isNewRegister;
        // Example: the device number "+86123" gives substring(3) = "123", so entering either
        // "+86123" or "123" counts as a match.
        if (activity.phoneNum.equals(storedPhone)) {
            isNewRegister = true;
        } else if (TextUtils.indexOf(storedPhone, '+') > -1 &&
                // the device number may start with a three-character country prefix
                activity.phoneNum.equals(storedPhone.substring(3, storedPhone.length()))) {
            isNewRegister = true;
        } else {
            isNewRegister = false;
        }

        // A non-matching account signs in through autoLogin. A match runs LoginRegisterCallable
        // behind a progress dialog, with its success and error callbacks.
        if (!isNewRegister) {
            activity.autoLogin(activity.phoneNum, activity.userName);
        } else {
            boolean isNewRegisterFlag = PrefsUtils.getBooleanPref(LoginActivity.appContext, "new_register", true);
            if (isNewRegisterFlag) {
                String channelCode = activity.getResources().getString(R.string.channel);
                RegisterHelper.reportBehavior(LoginActivity.appContext, channelCode,
                        activity.getResources().getString(R.string.new_register));
            }

            activity.runWithDialog(R.string.nullvalue, R.string.registering,
                    new LoginRegisterCallable(this),
                    new LoginRegisterSuccessCallback(this),
                    new LoginRegisterErrorCallback(this));
        }
    }

}
