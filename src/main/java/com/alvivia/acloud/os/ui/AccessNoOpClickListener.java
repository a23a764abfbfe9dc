/*
 * Dialog click listener whose onClick does nothing; it only holds the AccessActivity passed in at
 * construction.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class AccessNoOpClickListener implements DialogInterface.OnClickListener {

    final AccessActivity activity;

    AccessNoOpClickListener(AccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        //NO OP
    }

}
