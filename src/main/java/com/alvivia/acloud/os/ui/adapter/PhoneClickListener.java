/*
 * Forwards a member row's phone-frame click to MemberItemAdapter's listener, with the owner id and
 * phone captured at bind time.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
    final MemberItemAdapter adapter;
    private final String owner;
    private final String phone;

    PhoneClickListener(final MemberItemAdapter memberItemAdapter, final String owner, final String phone) {
        this.adapter = memberItemAdapter;
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // No listener on the adapter means the click does nothing.
        if (adapter.listener != null)
            adapter.listener.onPhoneClicked(owner, phone);
    }
}
