/*
 * Once checkEditable passes, opens SelectCustomActivity with request 57 and "_type" 55, put as an
 * int. The fragment's case 57 then writes the chosen name and id into customNameView.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.SelectCustomActivity;

class CustomClickListener implements View.OnClickListener {
    final AttributeFragment fragment;


    CustomClickListener(AttributeFragment a) {
        this.fragment = a;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkEditable()) {
            Intent intent = new Intent();
            intent.putExtra("_type", 55);
            intent.setClass(fragment.getActivity(), SelectCustomActivity.class);
            fragment.startActivityForResult(intent, 57);

        }
    }
}
