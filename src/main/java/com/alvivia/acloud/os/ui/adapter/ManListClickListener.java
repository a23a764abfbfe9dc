/*
 * Opens ManListActivity for a row's child list. The item id is read from the clicked view's tag
 * and passed as the "_itemId" extra, and the activity starts from CustomItemAdapter's shared
 * static context.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.ManListActivity;

class ManListClickListener implements View.OnClickListener {
    final CustomItemAdapter adapter;

    ManListClickListener(CustomItemAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("_itemId",view.getTag().toString());
        intent.setClass(CustomItemAdapter.appContext,ManListActivity.class);
        CustomItemAdapter.appContext.startActivity(intent);
    }
}
