/*
 * Opens SelectMemberActivity with request code 58, passing type 55, the current item id and the
 * activity's shareTags as the preselection. The answer arrives in the activity's onActivityResult.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class OpenMemberSelectListener implements View.OnClickListener {
    final CustomActivity activity;

    OpenMemberSelectListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("_type", 55);
        intent.putExtra("_itemId", activity.getItemId());
        intent.putExtra("_data", activity.shareTags);
        intent.setClass(activity, SelectMemberActivity.class);
        activity.startActivityForResult(intent, 58);
    }
}
