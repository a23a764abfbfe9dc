/*
 * Updates the picker's confirm button text whenever the selection count changes, formatting the
 * count into the comfirm string resource.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ImageGridSelectionListener;

/* package */ class ImageSelectionListener implements ImageGridSelectionListener {
    final ImageGridCallback owner;

    ImageSelectionListener(ImageGridCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectionCountChanged(int count) {
        // For example, a count of 3 is passed as the format argument of that string.
        String chooseString = owner.activity.getResources().getString(R.string.comfirm, count);
        owner.activity.operButton.setText(chooseString);
    }
}
