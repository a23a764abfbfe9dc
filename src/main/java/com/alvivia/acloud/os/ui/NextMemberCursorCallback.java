/*
 * Receives the department cursor and binds it into the member tree. The adapter is created on the
 * first call and is only given the new cursor on later calls. A preselected entry from the _data
 * extra is marked as checked. The tree is then expanded one level and the adapter attached.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.SelectMemberAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.LinkedHashMap;

/**
 * 项目成员信息加载完毕后的回调函数，该回调用于加载项目成员树
 * 
 * 
 */
class NextMemberCursorCallback implements ResultCallback {

    final SelectNextMember member;

    NextMemberCursorCallback(SelectNextMember member) {
        this.member = member;
    }

    public void onCursorLoaded(Cursor cursor) {
        if (member.adapter == null) {
            member.adapter = new SelectMemberAdapter(cursor);
        } else {
            member.adapter.setCursor(cursor);
        }
        String preselected[] = member.getIntent().getStringArrayExtra(
                "_data");
        if (preselected != null) {
            String ownerName = member.ownerIdView.getText().toString();
            // The preselection applies only when both id and name are set and the name differs
            // from the owner row's text. A name matching the owner is instead shown as focus on
            // the owner row by OwnerLoadCallback.
            if (preselected[0] != null && preselected[1] != null && !ownerName.equals(preselected[1])) {
                LinkedHashMap<String, String> selectedItems = new LinkedHashMap<String, String>();
                selectedItems.put(preselected[0], preselected[1]);
                member.adapter.setCheckedItems(selectedItems);
            }
        }
        // 展示深度
        member.treeView.setExpandLevel(1);
        // 添加
        member.treeView.setMultTreeAdapter(member.adapter);
    }

    @Override
    public void onResult(Object result) {
        onCursorLoaded((Cursor) result);
    }
}
