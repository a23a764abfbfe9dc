/*
 * Opens SelectNextMember with request code 4 and type "B12", passing the members already chosen so
 * the picker can show them. The result comes back through the activity's onActivityResult.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * 选择人员
 */
class WarnListMemberListener implements View.OnClickListener{

    final WarnListActivity activity;

    WarnListMemberListener(WarnListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        Intent intent = new Intent();
        intent.putExtra("_type", "B12");
        intent.putExtra("_show", true);
        intent.putExtra("_data", activity.selectedMember);
        intent.setClass(activity, SelectNextMember.class);
        activity.startActivityForResult(intent, 4);
    }
}
