/*
 * Handles a tap on a tag tree row by toggling that tag in the tag group. A checked row's name is
 * removed and an unchecked row's name is added. The checkbox itself is not changed here; its state
 * is read before the group changes.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TagViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

class TagItemClickListener implements MultTreeItemClickListener {

    final SelectTagActivity activity;

    TagItemClickListener(SelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        TagViewHolder holder = (TagViewHolder) view.getTag();
        String text = holder.nameText.getText().toString();
        if (holder.checkBox.isChecked()) {
            // 如果已经选中，则移除
            activity.tagGroup.removeTag(text);
        } else {
            // 没选中则增加
            activity.tagGroup.addTag(text);
        }
    }

}
