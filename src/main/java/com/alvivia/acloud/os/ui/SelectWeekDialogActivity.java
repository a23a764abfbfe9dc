/*
 * Shows a full-width dialog listing weekdays to choose from. onCreate widens the window, builds
 * the views, fills selectedDays from the "_data" extra, sets a WeekAdapter over that map, and then
 * binds cancel and commit listeners. In each entry of the map the key and the value are the same
 * day string.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.WeekAdapter;
import com.alvivia.acloud.os.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class SelectWeekDialogActivity extends InnerParentActivity {
    private ListView dayList;
    private Button cancelButton;
    private Button commitButton;
    private WeekAdapter adapter;
    Map selectedDays = new HashMap();

    private void initViews() {
        dayList = (ListView) findViewById(R.id.lv_work_day);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        commitButton = (Button) findViewById(R.id.btn_commit);
    }

    private void bindListeners() {
        dayList.setOnItemClickListener(new WeekItemClickListener(this));
        cancelButton.setOnClickListener(new CloseClickListener(this));
        commitButton.setOnClickListener(new WeekConfirmClickListener(this));
    }

    private void loadDays() {
        String value = getIntent().getStringExtra("_data");
        // With no "_data" the loop preselects "1" through "6": i < 7 stops before 7, so six
        // entries result.
        if (TextUtils.isEmpty(value)) {
            for (int i = 1; i < 7; i++) {
                selectedDays.put(i + "", i + "");
            }
        } else {
            // The value is split on bare commas with no trimming, so "1,3,5" gives keys "1", "3"
            // and "5", while "1, 3" gives "1" and " 3"; repeated days collapse into one entry.
            String[] days = value.split(",");
            for (String day : days) {
                selectedDays.put(day, day);
            }
        }
        // The adapter is created only after selectedDays is filled, so it starts with the full
        // preselection.
        adapter = new WeekAdapter(this, selectedDays);
        dayList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_week);
        DeviceInfo deviceInfo = new DeviceInfo(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Sets the window width to the screen width reported by DeviceInfo after setContentView,
        // so the dialog fills the screen horizontally.
        attributes.width = deviceInfo.getScreenWidth();
        getWindow().setAttributes(attributes);
        initViews();
        loadDays();
        bindListeners();
    }

}
