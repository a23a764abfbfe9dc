/*
 * On click, builds an intent for AttributeActivity carrying the note's type, tags, owners, app
 * info, customer, item id and extra fields, and starts it for a result with request code 40. When
 * no note is loaded yet, it first creates an empty Note so that itemBus can be read.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.HashMap;

class AttributeLaunchListener implements View.OnClickListener {
    final NoteActivity activity;

    AttributeLaunchListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent attrIntent = new Intent();
        int businessType = activity.getIntent().getIntExtra("_type", 0);
        // A _type of 54 sends "B52"; any other value, including the default 0 for a missing extra,
        // sends "B12".
        if (54 == businessType) {
            attrIntent.putExtra("_type", "B52");
        } else {
            attrIntent.putExtra("_type", "B12");
        }
        attrIntent.putExtra("_result", 55);
        // titleView must already carry a tag, since toString is called on it.
        attrIntent.putExtra("_data", activity.titleView.getTag().toString());
        attrIntent.putExtra("_tag", activity.tagNames);

        if (activity.originalNote == null) {
            activity.originalNote = new Note();
        }
        if (!HtmlTextUtils.isBlank(activity.ownerId)) {
            String[] ownerIds = activity.ownerId.split(",");
            // The names array has the same length as the ids, but its entries stay null; for
            // example "a,b" pairs two ids with two nulls.
            String[] ownerNames = new String[ownerIds.length];
            attrIntent.putExtra("_owner", HtmlTextUtils.zipToPairs(ownerIds, ownerNames));
        }
        attrIntent.putExtra("_dir", activity.appInfo);
        attrIntent.putExtra("_customer_id", activity.originalNote.itemBus);
        attrIntent.putExtra("_itemId", activity.noteId);
        // The cast to HashMap makes the map go through the Serializable putExtra overload.
        attrIntent.putExtra("_field", (HashMap) activity.extraData);
        attrIntent.setClass(activity, AttributeActivity.class);
        activity.startActivityForResult(attrIntent, 40);
    }
}
