/*
 * Returns the tapped exam type to the caller as a two-element _data array of its key and label,
 * sets RESULT_OK and closes SelectExamTypeActivity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.RadioViewHolder;

class ExamTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SelectExamTypeActivity activity;

    ExamTypeItemClickListener(SelectExamTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RadioViewHolder holder = (RadioViewHolder) view.getTag();
        // A row without a RadioViewHolder tag is ignored, and the screen stays open.
        if (holder != null) {
            Intent data = new Intent();
            data.putExtra("_data", new String[]{holder.key, holder.labelView.getText().toString()});
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
