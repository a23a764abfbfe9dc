/*
 * Main-thread dispatcher for the note detail screen. Message 2 opens FlowDialogActivity, messages
 * 5 and 6 forward to saveState and onDataSaved, and message 8 builds the detail body. Message 8
 * must arrive after NoteDetailLoader has set the drag-collapse frame's tag to a two-element String
 * array. It settles the edit right, creates the content fragment and a section label, then creates
 * the custom-field fragment and adds list headers in a fixed order.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.ContentFragment;
import com.alvivia.acloud.os.ui.fragment.FieldFragment;

public class NoteDetailHandler extends Handler {
    final NoteDetailActivity detailActivity;

    public NoteDetailHandler(NoteDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String type;
        super.handleMessage(msg);

        switch (msg.what) {
            case 2:
                // The tag is {data[7], data[0]} from NoteDetailLoader, and only index 1 is passed
                // on here. A null tag means no data has been applied yet, so nothing opens.
                Object tag = detailActivity.dragCollapseFrame.getTag();
                if (tag != null) {
                    type = ((String[]) tag)[1];
                    Intent intent = new Intent();
                    intent.setClass(detailActivity, FlowDialogActivity.class);
                    // The dialog gets the value plus "0", and its result returns to the activity
                    // under request code 2.
                    intent.putExtra("_data", new String[]{type, "0"});
                    detailActivity.startActivityForResult(intent, 2);
                    return;
                }
                return;
            case 5:
                detailActivity.saveState();
                return;
            case 6:
                detailActivity.onDataSaved();
                return;
            case 8:
                boolean authorized;
                // A new note is always editable; an existing one asks canEdit(false).
                if (detailActivity.isNewNote) {
                    authorized = true;
                } else {
                    authorized = detailActivity.canEdit(false);
                }
                // The flag is stored on the activity and given to the attribute fragment first, so
                // every fragment built below sees the same value.
                detailActivity.hasAuth = authorized;
                detailActivity.attributeFragment.setAuthorized(authorized);

                String data = detailActivity.getIntent().getStringExtra("_data");
                String itemId = detailActivity.getIntentItemId();
                // A null or empty item id opens the content fragment in edit mode. For example,
                // itemId "" gives "_edit" true, while a real id gives false.
                boolean isNew = TextUtils.isEmpty(itemId);

                detailActivity.contentFragment = new ContentFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("_edit", isNew);
                bundle.putString("_itemId", itemId);
                bundle.putString("_data", data);
                bundle.putBoolean("_is_new_note", detailActivity.isNewNote);
                bundle.putBoolean("_auth", authorized);
                detailActivity.contentFragment.setArguments(bundle);
                detailActivity.addFragment(R.id.frame_member, detailActivity.contentFragment, true);

                Resources res = detailActivity.getResources();
                // The row height comes from a dimension resource. AbsListView params are used
                // because the label becomes a ListView header.
                int labelHeight = res.getDimensionPixelSize(R.dimen.bottom_vheight);
                detailActivity.noDataText = new TextView(detailActivity);
                detailActivity.noDataText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, labelHeight));
                detailActivity.noDataText.setTextColor(detailActivity.getResources().getColor(R.color.main_color));
                // 80 is Gravity.BOTTOM, keeping the label at the bottom of its labelHeight-high row.
                detailActivity.noDataText.setGravity(Gravity.BOTTOM);
                // Only left padding is set, matching the left margin dimension.
                detailActivity.noDataText.setPadding(res.getDimensionPixelSize(R.dimen.left_margin_width), 0, 0, 0);
                detailActivity.noDataText.setText(R.string.discuss);
                detailActivity.noDataText.setTextSize(14.0f);

                detailActivity.customFieldFragment = new FieldFragment();
                detailActivity.customFieldArgs = new Bundle();
                // Without a tag, the custom-field fragment is created but gets no arguments, is
                // not attached, and no headers are added.
                Object tagObj = detailActivity.dragCollapseFrame.getTag();
                if (tagObj != null) {
                    detailActivity.customFieldArgs.putString("_itemId", detailActivity.itemId);
                    String[] typeInfo = (String[]) tagObj;
                    // Tag index 0 becomes "_type" and index 1 becomes "_data".
                    detailActivity.customFieldArgs.putString("_type", typeInfo[0]);
                    detailActivity.customFieldArgs.putString("_data", typeInfo[1]);
                    // Here "_edit" follows isNewNote, whereas the content fragment's "_edit"
                    // follows whether the intent carried an item id.
                    detailActivity.customFieldArgs.putBoolean("_edit", detailActivity.isNewNote);
                    detailActivity.customFieldArgs.putBoolean("_is_new_note", detailActivity.isNewNote);
                    detailActivity.customFieldArgs.putBoolean("_auth", authorized);
                    detailActivity.customFieldArgs.putBoolean("is_load_data", true);

                    detailActivity.customFieldFragment.setArguments(detailActivity.customFieldArgs);
                    detailActivity.addFragment(R.id.frame_custom_field, detailActivity.customFieldFragment, true);
                    // Headers go in the order custom fields, members, then the discussion label,
                    // and the label is added only for existing notes.
                    detailActivity.contentList.addHeaderView(detailActivity.customFieldView);
                    detailActivity.contentList.addHeaderView(detailActivity.memberView);
                    if (!detailActivity.isNewNote) {
                        detailActivity.contentList.addHeaderView(detailActivity.noDataText);
                        return;
                    }
                    return;
                }
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
