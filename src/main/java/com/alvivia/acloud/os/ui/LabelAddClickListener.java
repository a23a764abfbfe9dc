/*
 * Opens NewTagActivity for a result and forwards the "_type" string extra that LabelActivity
 * itself was started with.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class LabelAddClickListener implements View.OnClickListener {

    final LabelActivity activity;

    LabelAddClickListener(LabelActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        String type = activity.getIntent().getStringExtra("_type");
        intent.putExtra("_type", type);
        intent.setClass(LabelActivity.appContext, NewTagActivity.class);
        // LabelActivity's onActivityResult receives request code 30 for the result of this screen.
        activity.startActivityForResult(intent, 30);
    }

}
