/*
 * Builds a popup of icon rows from the media_selector strings and three drawables, stores it as
 * annexPopup and shows it below the clicked view. Row picks go to MediaItemClickListener.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class MediaMenuClickListener implements View.OnClickListener {
    final NoteActivity activity;

    MediaMenuClickListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View anchor) {
        String[] annexes = activity.getResources().getStringArray(R.array.media_selector);
        int[] annexIcons = new int[]{R.drawable.oper_photo,
                R.drawable.popu_record,
                R.drawable.popu_annex};
        activity.annexPopup = UiUtils.createIconPopup(NoteActivity.appContext,
                annexes, annexIcons, new MediaItemClickListener(this));

        int popWidth = NoteActivity.appContext.getResources().getDimensionPixelSize(R.dimen.xoff);
        // The negative x offset moves the popup left of the anchor by popWidth pixels, and a y
        // offset of 0 keeps it directly below.
        activity.annexPopup.showAsDropDown(anchor, -popWidth, 0);
    }
}
