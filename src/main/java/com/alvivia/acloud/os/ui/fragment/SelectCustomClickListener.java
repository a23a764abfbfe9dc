/*
 * Opens SelectCustomActivity for the item id stored in the custom text field's tag, and waits for
 * the selection as an activity result.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.SelectCustomActivity;

class SelectCustomClickListener implements View.OnClickListener {

    final WaitAttributeFragment fragment;

    SelectCustomClickListener(WaitAttributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Object tag = fragment.customText.getTag();
        // Without a tag there is no item id, so the tap does nothing.
        if (tag != null) {
            intent.putExtra("_itemId", tag.toString());
            // Type 55 and request code 0 are the values the picker and the fragment's result
            // handling expect for this selection.
            intent.putExtra("_type", 55);
            intent.setClass(fragment.getActivity(), SelectCustomActivity.class);
            fragment.startActivityForResult(intent, 0);
        }
    }
}
