/*
 * On click, sets moreOpen, clears inputReset, restores the normal emoticon icon and hides the
 * panel and emoticon pager. The grid container is left as it was.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class VoiceModeClickListener implements View.OnClickListener {
    final ChatActivity activity;

    VoiceModeClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreOpen = true;
        activity.inputReset = false;
        UiUtils.showView(activity.emoticonsNormal);
        UiUtils.setInvisible(activity.emoticonsChecked);
        UiUtils.hideView(activity.moreLayout);
        UiUtils.hideView(activity.viewPager);
    }
}
