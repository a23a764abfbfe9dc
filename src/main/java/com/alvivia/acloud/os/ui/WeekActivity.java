/*
 * Shows the week pager on its own, with add, navigation and notification controls. onCreate looks
 * up the views, attaches listeners built around this activity and starts a fetch whose callbacks,
 * like those listeners, can reach the package-private fields. setupWeek builds the pages from
 * baseDate and savedKey. A result for request code 3 replaces savedKey and the notification text
 * and then rebuilds the pages.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.WeekPagerAdapter;
import com.alvivia.acloud.os.utils.DateUtils;

/**
 * 周日历Activity
 */
public class WeekActivity extends BaseActivity {
    private ViewPager weekPager;
    private FrameLayout weekFrame;
    TextView weekContent;

    private FrameLayout addFrame;
    private FrameLayout navFrame;
    TextView notifText;
    String baseDate;
    WeekPagerAdapter weekAdapter;
    String savedKey;
    int weekStartPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week_main);
        initViews();
        bindListeners();
        loadData();
    }

    private void initViews() {
        weekFrame = (FrameLayout) findViewById(R.id.frame_remind_week);
        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        navFrame = (FrameLayout) findViewById(R.id.frame_nav);
        notifText = (TextView) findViewById(R.id.textview_notif);
        weekPager = (ViewPager) weekFrame.findViewById(R.id.week_pager);
        weekContent = (TextView) weekFrame.findViewById(R.id.week_content);
    }

    private void bindListeners() {
        addFrame.setOnClickListener(new WeekAddClickListener(this));
        navFrame.setOnClickListener(new WeekNavClickListener(this));
        notifText.setOnClickListener(new WeekNotifClickListener(this));
    }

    private void loadData() {
        fetch(new WeekDataCallback(this), new WeekErrorCallback(this));
    }

    final void setupWeek() {
        final String date = baseDate;
        final String key = savedKey;

        // The adapter is created once; later calls reset its data and refresh it, and it is
        // attached to the pager again in either case.
        if (weekAdapter == null) {
            weekAdapter = new WeekPagerAdapter(getSupportFragmentManager());
            weekAdapter.setData(date, key);
        } else {
            weekAdapter.setData(date, key);
            weekAdapter.refresh();
        }

        int weekCount = DateUtils.getWeekCount(null);
        // A 0 in weekStartPage counts as unset and becomes the middle page, so 52 weeks gives page
        // 26; the title always uses that middle page.
        if (weekStartPage == 0) weekStartPage = weekCount / 2;

        weekContent.setText(weekAdapter.getWeekTitle(weekCount / 2));
        weekPager.setAdapter(weekAdapter);
        weekPager.setCurrentItem(weekStartPage, true);
        weekPager.setOnPageChangeListener(new WeekPageChangeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires a non-null "_data" array with at least two entries: the new key first and the
        // notification label second.
        if (resultCode == RESULT_OK) switch (requestCode) {
            case 3:
                String[] result = data.getStringArrayExtra("_data");
                savedKey = result[0];
                notifText.setText(result[1]);
                setupWeek();
                break;
        }
    }
}
