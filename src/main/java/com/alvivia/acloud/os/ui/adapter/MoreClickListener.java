/*
 * Forwards a click on a member row's more frame to MemberItemAdapter's listener, with the row's
 * member id and the clicked view as anchor.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final MemberItemAdapter adapter;
    private final String owner;

    MoreClickListener(final MemberItemAdapter memberItemAdapter, final String owner) {
        this.adapter = memberItemAdapter;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it is skipped if the adapter has none.
        if (adapter.listener != null) {
            adapter.listener.onMoreClicked(owner, v);
        }
    }
}
