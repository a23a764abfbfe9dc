/*
 * Once checkEditable passes, opens SelectMemberActivity with request 58, "_type" 55 and the item
 * id. The current owners are passed as "_data", rebuilt from ownerView, whose tag holds
 * comma-joined ids and whose text holds comma-joined names in the same order, as showNamePairs
 * wrote them. A null or blank tag sends no "_data".
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.SelectMemberActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberClickListener implements View.OnClickListener {
    final AttributeFragment fragment;

    MemberClickListener(AttributeFragment attributeFragment) {
        this.fragment = attributeFragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.checkEditable()) {
            Intent intent = new Intent();
            intent.putExtra("_type", 55);
            String itemId = fragment.getItemId();

            intent.putExtra("_itemId", itemId);

            Object ownerTag = fragment.ownerView.getTag();
            if (ownerTag != null) {
                String ids = ownerTag.toString();
                String names = fragment.ownerView.getText().toString();
                if (!HtmlTextUtils.isBlank(ids)) {
                    // The ids array and the names array are passed in matching order, for example
                    // {"7","9"} and {"Ann","Bo"}.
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
