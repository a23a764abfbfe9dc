/*
 * Handles a choice from the visit options dialog. Position 0 opens CreateCustomActivity with the
 * current address text as _data, and any other position opens SelectCustomActivity with _type 55.
 * Both use request code 1.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VisitOptionsItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    VisitOptionsItemClickListener(VisitOptionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (position) {
        // Although default is written first, it matches only positions other than 0.
        default:
            intent.putExtra("_type", 55);
            intent.setClass(listener.activity, SelectCustomActivity.class);
            break;

        case 0:
            intent.putExtra("_data", listener.activity.addressView.getText().toString());
            intent.setClass(listener.activity, CreateCustomActivity.class);
            break;
        }
        listener.activity.startActivityForResult(intent, 1);
    }
    final VisitOptionsClickListener listener;
}
