/*
 * Toggles the type-2 filter panel on the note list. One ChoiceFragment with "_type" 2 and no
 * "_data" is created on first use and reused afterwards. Each tap shows it in the add-icon frame,
 * hides the other three indicators, and flips the note indicator together with the selection bar.
 */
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
        // Cached on the activity after the first tap, so the same instance and arguments are
        // reused.
        if (listActivity.ownChoice == null) {
            listActivity.ownChoice = new ChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("_type", 2);
            listActivity.ownChoice.setArguments(bundle);
        }

        listActivity.showFragment(R.id.frame_add_icon, listActivity.ownChoice, false);
        UiUtils.hideView(listActivity.bookImage);
        UiUtils.hideView(listActivity.tagImage);
        UiUtils.hideView(listActivity.updateImage);

        // The note indicator's visibility is the open state: visible means this tap closes the
        // panel, hidden means it opens it.
        if (UiUtils.isVisible(listActivity.noteImage)) {
            UiUtils.hideView(listActivity.selectedLayout);
            UiUtils.hideView(listActivity.noteImage);
        } else {
            UiUtils.showView(listActivity.noteImage);
            UiUtils.showView(listActivity.selectedLayout);
        }
    }
}
