package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Toggles the filter panel for type 2
 */
class TypeTwoFilterClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    TypeTwoFilterClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Created once and reused; unlike the other filters it gets no "_data" argument.
        if (listActivity.typeTwoChoiceFragment == null) {
            listActivity.typeTwoChoiceFragment = new ChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("_type", 2);
            listActivity.typeTwoChoiceFragment.setArguments(bundle);
        }

        listActivity.showFragment(R.id.frame_add_icon, listActivity.typeTwoChoiceFragment, false);
        // The other panels are hidden first so at most one filter panel is open.
        UiUtils.hideView(listActivity.typeZeroPanel);
        UiUtils.hideView(listActivity.typeOnePanel);
        UiUtils.hideView(listActivity.customerPanel);

        // A second click on the same filter closes the panel and its mask; the mask always follows
        // the panel.
        if (UiUtils.isVisible(listActivity.typeTwoPanel)) {
            UiUtils.hideView(listActivity.panelMask);
            UiUtils.hideView(listActivity.typeTwoPanel);
        } else {
            UiUtils.showView(listActivity.typeTwoPanel);
            UiUtils.showView(listActivity.panelMask);
        }
    }
}
