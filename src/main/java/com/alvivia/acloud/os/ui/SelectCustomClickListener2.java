package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class SelectCustomClickListener2 implements View.OnClickListener {
    final SignInActivity activity;

    SelectCustomClickListener2(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("_type", 55);
        intent.setClass(activity, SelectCustomActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
