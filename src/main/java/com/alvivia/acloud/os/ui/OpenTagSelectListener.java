/*
 * Opens SelectTagActivity with request code 13, passing the type code "B2", the current item id
 * and the already selected items. Here "_type" is a String, whereas the member picker passes an
 * int.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class OpenTagSelectListener implements View.OnClickListener {
    final CustomActivity activity;

    OpenTagSelectListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("_type", "B2");
        intent.putExtra("_itemId", activity.getItemId());
        intent.putExtra("_data", activity.selectedItems);
        intent.setClass(activity, SelectTagActivity.class);
        activity.startActivityForResult(intent, 13);
    }
}
