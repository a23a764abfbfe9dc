/*
 * Once checkEditable passes, opens SelectTagActivity with request 13. It passes "_type" B2 for
 * B22, B3 for B31 and B32, and B1 otherwise, along with the current tags and "_itemId". The
 * fragment's case 13 shows the returned tags and, for B22, saves them.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.ui.SelectTagActivity;

class TagClickListener implements View.OnClickListener {
    final AttributeFragment fragment;

    TagClickListener(AttributeFragment attributeFragment) {
        this.fragment = attributeFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.checkEditable()) {
            Bundle args = fragment.getArguments();
            Intent intent = new Intent();
            String type = args.getString("_type");

            if ("B22".equals(type)) {
                intent.putExtra("_type", "B2");
            } else if ("B32".equals(type) || "B31".equals(type)) {
                intent.putExtra("_type", "B3");
            } else {
                intent.putExtra("_type", "B1");
            }
            Object tags = fragment.tagView.getTag();
            if (tags != null) {
                // The tag is a space-joined string. The "" set in bindViews splits into a single
                // empty name.
                intent.putExtra("_data", tags.toString().split(" "));
            }

            // Taken from the arguments, not from the fragment's itemId field or getItemId.
            intent.putExtra("_itemId", args.getString("_itemId"));
            intent.setClass(fragment.getActivity(), SelectTagActivity.class);
            fragment.startActivityForResult(intent, 13);

        }
    }
}
