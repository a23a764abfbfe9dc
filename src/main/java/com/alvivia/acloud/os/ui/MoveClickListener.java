/*
 * Click handler that opens SelectBookActivity to move the item whose id is the clicked view's tag,
 * after checking the itemown_move right.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MoveClickListener implements View.OnClickListener {

    final CustomActivity activity;

    MoveClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        // A view without a tag does nothing.
        if (tag != null) {
            String itemId = tag.toString();

            boolean access = true;

            // The right is checked only when the activity has a non-blank item id; otherwise
            // access stays true.
            if (!HtmlTextUtils.isBlank(activity.getItemId())) {
                AuthRightsStore rightsStore
                        = new AuthRightsStore(activity);
                access = rightsStore.hasRight(itemId, "itemown_move");
            }

            if (access) {
                Intent intent = new Intent();
                intent.setClass(activity, SelectBookActivity.class);
                intent.putExtra("_itemId", itemId);
                intent.putExtra("_type", "B21");
                // The activity matches the returned result by request code 12; "B21" goes in as
                // the _type extra.
                activity.startActivityForResult(intent, 12);
            } else {
                activity.messenger.show(R.string.no_move);
            }
        }
    }

}
