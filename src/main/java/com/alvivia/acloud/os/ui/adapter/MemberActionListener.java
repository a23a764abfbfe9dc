/*
 * MemberItemAdapter's row listeners call these, each with the row's member id. onMoreClicked also
 * gets the clicked view as an anchor.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

public interface MemberActionListener {
    public void onPhoneClicked(String owner, String phone);

    public void onMoreClicked(String owner, View anchor);

    public void onSmsClicked(String owner, String phone);
}
