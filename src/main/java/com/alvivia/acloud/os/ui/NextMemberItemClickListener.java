/*
 * Returns the tapped tree entry as the chosen next approver. The id, displayed name and path from
 * its view holder go into the three-element _data array with RESULT_OK. When the caller set the
 * _type extra to true, entries of type B30 are refused with a toast and the activity stays open.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SelectMemberViewHolder;
import com.alvivia.acloud.os.ui.control.MultTreeItemClickListener;

/**
 * 选择下一审批人确定监听器
 * 
 * 
 */
class NextMemberItemClickListener implements MultTreeItemClickListener {

    final SelectNextMember member;

    NextMemberItemClickListener(SelectNextMember member) {
        this.member = member;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // _type defaults to false, so without the extra every entry type can be chosen.
        boolean deptFrom = member.getIntent()
                .getBooleanExtra("_type", false);
        SelectMemberViewHolder holder = (SelectMemberViewHolder) view.getTag();
        if (deptFrom && "B30".equals(holder.type)) {
            member.uiHandler.showToast(R.string.no_select_dept);
        } else {
            Intent data = new Intent();
            data.putExtra("_data", new String[] { holder.id,
                    holder.nameView.getText().toString(),
                    holder.path });
            member.setResult(Activity.RESULT_OK, data);
            member.finish();
        }
    }

}
