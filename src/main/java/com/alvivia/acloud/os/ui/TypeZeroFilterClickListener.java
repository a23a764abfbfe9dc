/*
 * Toggles the type-0 filter panel on the note list. One ChoiceFragment with "_type" 0 and "_data"
 * "B11" is created on first use and reused afterwards. Each tap shows it in the add-icon frame,
 * hides the other three indicators, and flips the book indicator together with the selection bar.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Toggles the filter panel for type 0
 */
class TypeZeroFilterClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    TypeZeroFilterClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Cached on the activity after the first tap, so the arguments are set once and later taps
        // show the same instance.
        if (listActivity.dirChoice == null) {
            listActivity.dirChoice = new ChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("_type", 0);
            bundle.putString("_data", "B11");
            listActivity.dirChoice.setArguments(bundle);
        }

        listActivity.showFragment(R.id.frame_add_icon, listActivity.dirChoice, false);
        UiUtils.hideView(listActivity.noteImage);
        UiUtils.hideView(listActivity.tagImage);
        UiUtils.hideView(listActivity.updateImage);

        // The book indicator's visibility is the open state: visible means this tap closes the
        // panel, hidden means it opens it.
        if (UiUtils.isVisible(listActivity.bookImage)) {
            UiUtils.hideView(listActivity.selectedLayout);
            UiUtils.hideView(listActivity.bookImage);
        } else {
            UiUtils.showView(listActivity.bookImage);
            UiUtils.showView(listActivity.selectedLayout);
        }
    }
}
