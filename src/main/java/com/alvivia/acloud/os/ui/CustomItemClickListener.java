/*
 * Handles a tap on a customer row in SelectCustomActivity, reading the row's id and name from its
 * view holder. With a _type extra of 55, the pair is returned to the caller and the screen closes.
 * Any other type, including the default of 56, saves the choice through the activity. The
 * exception is a row with no id or a row that is already the current selection, which only closes
 * the screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.SelectCustomHolder;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class CustomItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCustomActivity activity;

    CustomItemClickListener(SelectCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectCustomHolder holder = (SelectCustomHolder) view.getTag();
        String rowName = holder.nameView.getText().toString();
        String rowId = holder.itemId;
        int type = activity.getIntent().getIntExtra("_type", 56);
        if (type == 55) {
            Intent result = new Intent();
            // The result is a two-element array, id first and name second.
            result.putExtra("_data", new String[]{rowId, rowName});
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        } else {
            Log.e("TAG", "type=" + type);
            String key = activity.getCurrentKey();
            String currentId = activity.getIntent().getStringExtra("_data");
            if (HtmlTextUtils.isBlank(rowId)) {
                activity.finish();
            } else if (rowId.equals(currentId)) {
                activity.finish();
            } else {
                activity.saveSelection(key, rowId, rowName);
            }
        }
    }
}
