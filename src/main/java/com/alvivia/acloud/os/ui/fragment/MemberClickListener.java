package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.SelectMemberActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * Opens the member picker with the current owners preselected; the result returns under request
 * 58.
 */
class MemberClickListener implements View.OnClickListener {
    final AttributeFragment fragment;

    MemberClickListener(AttributeFragment a) {
        this.fragment = a;
    }


    @Override
    public void onClick(View v) {
        if (fragment.checkEditable()) {
            Intent intent = new Intent();
            intent.putExtra("_type", 55);
            String itemId = fragment.getItemId();

            intent.putExtra("_itemId", itemId);

            Object item = fragment.ownerView.getTag();
            if (item != null) {
                String ids = item.toString();
                String names = fragment.ownerView.getText().toString();
                // Id/name pairs are rebuilt from the comma-joined tag and text, so both must list
                // the same number of entries to line up.
                if (!HtmlTextUtils.isBlank(ids)) {
                    intent.putExtra("_data", HtmlTextUtils.zipToPairs(
                            ids.split(","),
                            names.split(",")));

                }

            }

            intent.setClass(fragment.getActivity(), SelectMemberActivity.class);
            fragment.startActivityForResult(intent, 58);
        }
    }
}
