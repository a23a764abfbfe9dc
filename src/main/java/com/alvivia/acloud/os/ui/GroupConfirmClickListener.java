/*
 * Closes the group multi-select screen. If anything is selected, each selected entry (group id to
 * name) is copied from the static selectedItems into a Bundle. That Bundle is returned as
 * RESULT_OK extras. With nothing selected the activity just finishes, and no result is set here.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Set;

/**
 * 小组确认点击处理
 *
 */
class GroupConfirmClickListener implements View.OnClickListener {

    final MultiselectGroupActivity activity;

    GroupConfirmClickListener(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!MultiselectGroupActivity.selectedItems.isEmpty()) {
            // 返回选中数据
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Each group id becomes a Bundle key holding the group name, so the caller reads the
            // extras as id to name pairs.
            for (String key : (Set<String>) MultiselectGroupActivity.selectedItems.keySet()) {
                String value = (String) MultiselectGroupActivity.selectedItems.get(key);
                bundle.putString(key, value);
            }
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
