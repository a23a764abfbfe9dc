package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TagViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

/**
 * Returns the tapped label as {tagId, name} under "_data" and closes the screen.
 */
class LabelItemClickListener implements MultTreeItemClickListener {
    final SelectLabelActivity activity;

    LabelItemClickListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        TagViewHolder holder = (TagViewHolder) view.getTag();
        String depName = holder.nameText.getText().toString();
        String depId = holder.tagId;
        Intent rr = new Intent();
        rr.putExtra("_data", new String[]{depId, depName});
        activity.setResult(Activity.RESULT_OK, rr);
        activity.finish();
    }
}
