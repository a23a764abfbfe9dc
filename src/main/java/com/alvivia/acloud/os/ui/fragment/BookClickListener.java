/*
 * Opens the book or department picker for the attribute screen once checkEditable passes. B31 and
 * B32 open SelectDeptActivity with request 59. Other types open SelectBookActivity with request
 * 12, passing "_type" "B21" for B22 and "B11" otherwise. When the fragment's itemId is not blank,
 * the item also needs the "itemown_move" right; without it a no_move toast is shown instead. The
 * fragment's onActivityResult applies the choice.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.ui.SelectBookActivity;
import com.alvivia.acloud.os.ui.SelectDeptActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class BookClickListener implements View.OnClickListener {
    final AttributeFragment fragment;

    BookClickListener(AttributeFragment a) {
        this.fragment = a;
    }


    @Override
    public void onClick(View v) {
        if (fragment.checkEditable()) {
            Intent intent = new Intent();
            String type = fragment.getArguments().getString("_type");
            if ("B32".equals(type) || "B31".equals(type)) {
                intent.setClass(fragment.getActivity(), SelectDeptActivity.class);

                fragment.startActivityForResult(intent, 59);

            }else {
                if ("B22".equals(type)) {
                    intent.putExtra("_type", "B21");
                } else {
                    intent.putExtra("_type", "B11");
                }

                // A blank itemId leaves no item to check rights against, so the picker opens
                // directly.
                if (HtmlTextUtils.isBlank(fragment.itemId)) {
                    intent.setClass(fragment.getActivity(), SelectBookActivity.class);
                    fragment.startActivityForResult(intent, 12);
                }else{
                    AuthRightsStore rightsStore = new AuthRightsStore(fragment.activity);
                    if (rightsStore.hasRight(fragment.itemId, "itemown_move")) {
                        intent.setClass(fragment.getActivity(), SelectBookActivity.class);
                        fragment.startActivityForResult(intent, 12);
                    } else {
                        fragment.messenger.showToast(R.string.no_move);
                    }
                }

            }
        }
    }
}
