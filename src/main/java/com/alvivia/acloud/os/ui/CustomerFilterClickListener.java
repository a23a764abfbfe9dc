/*
 * Toggles the customer filter panel on the note list. Each tap builds a CustomerTimeFragment from
 * the currently shown recently-updated text and shows it in the add-icon frame. It then hides the
 * other three indicators and flips the selection bar together with the update indicator.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeFragment;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Customer filter
 */
class CustomerFilterClickListener implements View.OnClickListener {

    final NoteListActivity listActivity;

    CustomerFilterClickListener(NoteListActivity activity) {
        listActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike the type filters, this fragment is rebuilt on every tap, so its "customer_type"
        // always matches the label's current text.
        listActivity.customerTimeFragment = new CustomerTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_type", "B12");
        bundle.putString("customer_type", listActivity.recentlyUpdateText.getText().toString());
        listActivity.customerTimeFragment.setArguments(bundle);

        listActivity.showFragment(R.id.frame_add_icon, listActivity.customerTimeFragment, false);
        UiUtils.hideView(listActivity.noteImage);
        UiUtils.hideView(listActivity.bookImage);
        UiUtils.hideView(listActivity.tagImage);

        // The update indicator's visibility is the panel's open state: visible means open, so this
        // tap closes it, and hidden means this tap opens it.
        if (UiUtils.isVisible(listActivity.updateImage)) {
            UiUtils.hideView(listActivity.selectedLayout);
            UiUtils.hideView(listActivity.updateImage);
        } else {
            UiUtils.showView(listActivity.selectedLayout);
            UiUtils.showView(listActivity.updateImage);
        }
    }
}
