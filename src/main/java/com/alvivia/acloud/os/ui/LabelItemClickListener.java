/*
 * Returns the tapped label to the caller as a two-element _data array, tag id first and name
 * second, sets RESULT_OK and closes SelectLabelActivity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TagViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

class LabelItemClickListener implements MultTreeItemClickListener {
    final SelectLabelActivity activity;

    LabelItemClickListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The cast requires each row view's tag to be a TagViewHolder.
        TagViewHolder holder = (TagViewHolder) view.getTag();
        String tagName = holder.nameText.getText().toString();
        String tagId = holder.tagId;
        Intent intent = new Intent();
        intent.putExtra("_data", new String[]{tagId, tagName});
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
