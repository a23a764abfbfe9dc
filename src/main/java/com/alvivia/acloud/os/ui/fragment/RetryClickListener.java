/*
 * Runs the fragment's pickOwners again when the retry view is tapped.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WaitAttributeFragment fragment;

    RetryClickListener(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickOwners();
    }

}
