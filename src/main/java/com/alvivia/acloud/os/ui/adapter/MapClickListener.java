/*
 * Starts BaiduMapActivity when its view is clicked. It passes the path given at construction as
 * the "_data" extra and uses the adapter's context to launch it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.BaiduMapActivity;

class MapClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    private final String filePath;

    MapClickListener(ChatAdapter adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, BaiduMapActivity.class);
        intent.putExtra("_data", filePath);
        adapter.context.startActivity(intent);
    }
}
