/*
 * Toggles the type-1 filter panel on the note list. One ChoiceFragment with "_type" 1 and "_data"
 * "B1" is created on first use and reused afterwards. Each tap shows it in the add-icon frame,
 * hides the other three indicators, and flips the tag indicator together with the selection bar.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Toggles the filter panel for type 1
 */
class TypeOneFilterClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    TypeOneFilterClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Created lazily and cached on the activity, so the arguments are set once and later taps
        // show the same instance.
        if (listActivity.tagChoice == null) {
            listActivity.tagChoice = new ChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("_type", 1);
            bundle.putString("_data", "B1");
            listActivity.tagChoice.setArguments(bundle);
        }

        listActivity.showFragment(R.id.frame_add_icon, listActivity.tagChoice, false);
        UiUtils.hideView(listActivity.noteImage);
        UiUtils.hideView(listActivity.bookImage);
        UiUtils.hideView(listActivity.updateImage);

        // The tag indicator's visibility is the open state: visible means this tap closes the
        // panel, hidden means it opens it.
        if (UiUtils.isVisible(listActivity.tagImage)) {
            UiUtils.hideView(listActivity.tagImage);
            UiUtils.hideView(listActivity.selectedLayout);
        } else {
            UiUtils.showView(listActivity.tagImage);
            UiUtils.showView(listActivity.selectedLayout);
        }
    }
}
