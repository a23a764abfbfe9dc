/*
 * Item click listener for the type grid. It reads the tapped row's TypeListHolder tag and starts
 * one of three activities, chosen by its typeDefault.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TypeListHolder;

/** Opens the screen matching the tapped item's type */
class CustomerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    CustomerItemClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Each row view must carry a TypeListHolder tag; a different tag type throws
        // ClassCastException.
        TypeListHolder holder = (TypeListHolder)view.getTag();
        String typeId = holder.typeId;
        Intent intent = new Intent();
        // typeDefault "2" opens NoteListActivity with a two-element _data array holding the type
        // id and an empty string. "8" opens VisitActivity. Any other value, including null, opens
        // CustomListActivity.
        if ("2".equals(holder.typeDefault)) {
            intent.putExtra("_data", new String[] {
                typeId, ""
            });
            intent.setClass(activity, com.alvivia.acloud.os.ui.NoteListActivity.class);
        } else
        if ("8".equals(holder.typeDefault))
            intent.setClass(activity, com.alvivia.acloud.os.ui.VisitActivity.class);
        else
            intent.setClass(activity, com.alvivia.acloud.os.ui.CustomListActivity.class);
        activity.startActivity(intent);
    }

    final CustomerMainActivity activity;
}
