package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Click listener that forwards clicks to the activity's member selection.
 */
class WaitNewCancelListener implements View.OnClickListener{

    final WaitNewActivity activity;

    WaitNewCancelListener(WaitNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.startSelectMember();
    }
}
