/*
 * Applies the current user's style to the welcome screen: an optional background color, the
 * welcome text, and then the organisation logo through loadBackground.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Color;
import android.text.TextUtils;

import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载用户数据完成后的回调
 */
class WelcomeUserCallback implements ResultCallback {

    final WelComeActivity activity;

    WelcomeUserCallback(WelComeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Object result){
        onUserLoaded((User)result);
    }

    public void onUserLoaded(User user){
        // The color is applied only when a value is set; Color.parseColor throws
        // IllegalArgumentException for strings it cannot parse.
        if(!TextUtils.isEmpty(user.itemBackground)){
            int color = Color.parseColor(user.itemBackground);
            this.activity.backgroundFrame.setBackgroundColor(color);
        }
        activity.welcomeText.setText(user.itemWelcome);
        this.activity.loadBackground(user.itemOrgLogo);
    }
}
