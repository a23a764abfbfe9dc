/*
 * Maps the publish toggle onto the fragment: checked calls setPublish(1), unchecked calls
 * setPublish(0).
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.CompoundButton;

class ToggleCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final WaitAttributeFragment fragment;

    ToggleCheckedListener(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.setPublish(1);
        } else {
            fragment.setPublish(0);
        }
    }

}
