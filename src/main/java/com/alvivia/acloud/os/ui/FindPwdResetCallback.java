/*
 * Handles the result of checking the phone and code. A hash-tagged result is shown as an error and
 * the screen stays open. Otherwise the callback opens ChangePwdActivity with a slide transition
 * and finishes this screen. It then passes the phone, code and current pwdEdit text to
 * activity.resetPwd.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FindPwdResetCallback implements ResultCallback {

    final FindPwdActivity activity;

    private final String phone;

    private final String code;

    FindPwdResetCallback(final FindPwdActivity activity, final String phone,
            final String code) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onResult(Object data) {
        this.handleReset((String) data);
    }

    /**
     * On success, forwards the incoming "_type" and the old "_data" (as "_model") to
     * ChangePwdActivity. Phone and code become the new "_data".
     */
    public void handleReset(final String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.messenger.showMessage(result);
        } else {
            Intent intent = new Intent();
            // type defaults to 0 when the launching intent has no _type extra. model is null when
            // the intent has no _data extra.
            int type = activity.getIntent().getIntExtra("_type", 0);
            String[] model = activity.getIntent().getStringArrayExtra("_data");
            intent.putExtra("_type", type);
            intent.putExtra("_model", model);
            // The phone and code this callback was built with become the next screen's _data. The
            // old _data travels on under _model.
            intent.putExtra("_data", new String[]{phone, code});
            intent.setClass(activity, ChangePwdActivity.class);
            activity.startActivity(intent);
            // The transition is set straight after startActivity so that it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            activity.finish();
            String password = this.activity.pwdEdit.getText().toString();
            activity.resetPwd(phone, code, password);
        }
    }

}
