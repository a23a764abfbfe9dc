/*
 * Hosts a reminder screen with three panes stacked in one layout: a reminder list fragment, a
 * month calendar pager and a week calendar pager. For states 0 to 2, switchTab keeps exactly one
 * of these panes visible, chosen by currentTab. onCreate starts a fetch whose callbacks are built
 * around this activity, and those callbacks, like the click and page listeners, can reach the
 * package-private fields and final methods. showCurrentTab first sets visibility and then fills
 * the chosen pane, passing the shared savedKey (and, for the calendars, baseDate) into its
 * fragment or adapter. savedKey is replaced by a result for request code 3 and is kept across
 * recreation through the saved instance state.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MonthPagerAdapter;
import com.alvivia.acloud.os.ui.adapter.WeekPagerAdapter;
import com.alvivia.acloud.os.ui.calendar.LunarCalendar;
import com.alvivia.acloud.os.ui.fragment.WarnListFragment;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class RemindActivity extends BaseActivity {
    private WarnListFragment remindFragment;
    private FrameLayout remindContentFrame;
    private FrameLayout calendarFrame;
    private FrameLayout weekFrame;
    private ViewPager calendarPager;
    private ViewPager weekPager;
    private MonthPagerAdapter calendarAdapter;
    private FrameLayout addFrame;
    private FrameLayout navFrame;
    TextView notifText;
    TextView calendarTitle;
    TextView weekContent;
    private LunarCalendar lunarHelper;
    private String yearUnit;
    private String monthUnit;
    private String leapText;
    /**
     * Date string from which the month title and both pager adapters are built; bindDateText needs
     * its month range to start with a year-month-day value.
     */
    String baseDate;
    WeekPagerAdapter weekAdapter;
    /**
     * Selects the pane that showCurrentTab shows: 0 is the list, 1 the month calendar and 2 the
     * week; any other value changes no visibility and fills nothing.
     */
    int currentTab;
    /**
     * 日历的开始页数
     */
    int calendarStartPage;
    /**
     * 周日历的开始页数
     */
    int weekStartPage;
    /**
     * Key passed to the list fragment and to both pager adapters; it is written by
     * onActivityResult and onRestoreInstanceState and stored under "_data" by onSaveInstanceState.
     */
    String savedKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind);
        initViews();
        // The unit and leap strings are loaded once here and reused by every bindDateText call.
        Resources res = context.getResources();
        yearUnit = res.getString(R.string.year);
        monthUnit = res.getString(R.string.month);
        leapText = res.getString(R.string.leap);
        requestData();
        remindContentFrame = (FrameLayout) findViewById(R.id.frame_remind_content);
        calendarFrame = (FrameLayout) findViewById(R.id.frame_remind_calendar);
        weekFrame = (FrameLayout) findViewById(R.id.frame_remind_week);
        bindListeners();
    }

    private void initViews() {
        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        navFrame = (FrameLayout) findViewById(R.id.frame_nav);
        notifText = (TextView) findViewById(R.id.textview_notif);
        notifText.setText(R.string.notification);
    }

    private void bindListeners() {
        addFrame.setOnClickListener(new RemindAddClickListener(this));
        navFrame.setOnClickListener(new RemindNavClickListener(this));
        notifText.setOnClickListener(new RemindNotifClickListener(this));
    }

    /**
     * Creates the list fragment only on first use, with a two-element "_data" array whose second
     * slot carries the key, and shows it in the content frame; later calls give the same instance
     * the new array through updateArgs, so repeated calls do not add another fragment.
     */
    final void showRemindFragment() {
        final String key = savedKey;
        if (remindFragment == null) {
            final Bundle bundle = new Bundle();
            bundle.putStringArray("_data", new String[]{ "", key });
            remindFragment = (WarnListFragment) Fragment.instantiate(context, WarnListFragment.class.getName(), bundle);
            showFragment(R.id.frame_remind_content, remindFragment, true);
        } else remindFragment.updateArgs(new String[]{ "", key });
    }

    /**
     * Visibility is switched before the pane is filled, so the pane being populated is already the
     * visible one.
     */
    void showCurrentTab() {
        switchTab(currentTab);
        switch (currentTab) {
            case 0:
                showRemindFragment();
                break;
            case 1:
                showCalendar();
                break;
            case 2:
                showWeek();
                break;
        }
    }

    private void requestData() {
        fetch(new RemindDataCallback(this), new RemindErrorCallback(this));
    }

    /**
     * The pager and title are looked up once, from the calendar frame that onCreate must already
     * have set; every call then rebuilds the month pages.
     */
    final void showCalendar() {
        if (calendarPager == null) {
            calendarPager = (ViewPager) calendarFrame.findViewById(R.id.calendar_pager);
            calendarTitle = (TextView) calendarFrame.findViewById(R.id.tv_calendar);
        }
        setupCalendar();
    }

    private void setupCalendar() {
        bindDateText(calendarTitle, 0);
        final String key = savedKey;
        final String date = baseDate;
        // The adapter is kept across calls: a later call resets its data and refreshes it instead
        // of replacing it, and it is set on the pager again in either case.
        if (calendarAdapter == null) {
            calendarAdapter = new MonthPagerAdapter(getSupportFragmentManager());
            calendarAdapter.setData(date, key);
        } else {
            calendarAdapter.setData(date, key);
            calendarAdapter.refresh();
        }
        calendarPager.setAdapter(calendarAdapter);
        // The start page defaults to the middle of the month range, so the user can page both
        // ways; a stored 0 counts as unset, so with a count of 240 the pager opens on page 120.
        int start = DateUtils.getMonthCount() / 2;
        if (calendarStartPage == 0) calendarStartPage = start;
        calendarPager.setCurrentItem(calendarStartPage, true);
        // setOnPageChangeListener replaces the previous listener, so repeated setups leave only
        // one listener attached.
        calendarPager.setOnPageChangeListener(new RemindCalendarPageListener(this));
    }

    final void showWeek() {
        if (weekPager == null) {
            weekPager = (ViewPager) weekFrame.findViewById(R.id.week_pager);
            weekContent = (TextView) weekFrame.findViewById(R.id.week_content);
        }
        setupWeek();
    }

    private void setupWeek() {
        final String date = baseDate;
        final String key = savedKey;

        if (weekAdapter == null) {
            weekAdapter = new WeekPagerAdapter(getSupportFragmentManager());
            weekAdapter.setData(date, key);
        } else {
            weekAdapter.setData(date, key);
            weekAdapter.refresh();
        }

        // getWeekCount(null) gives the number of week pages; as with months, a 0 in weekStartPage
        // means unset and becomes the middle page, so 100 weeks gives page 50.
        int start = DateUtils.getWeekCount(null);
        if (weekStartPage == 0) weekStartPage = start / 2;

        // The title is taken for the middle page, not for weekStartPage, and it is set before the
        // adapter is attached.
        weekContent.setText(weekAdapter.getWeekTitle(start / 2));
        weekPager.setAdapter(weekAdapter);
        weekPager.setCurrentItem(weekStartPage, true);
        weekPager.setOnPageChangeListener(new RemindWeekPageListener(this));
    }

    /**
     * Builds the title from the first date returned by DateUtils.getMonthRange(baseDate, monthOffset),
     * which must read year-month-day; fewer than three parts throws. The text is the year and
     * month with their units and a tab. The leap-month part follows only when leapMonth is
     * non-zero. It ends with the ganzhi year and the zodiac in brackets.
     */
    public void bindDateText(TextView dateView, int monthOffset) {
        if (lunarHelper == null) lunarHelper = new LunarCalendar();
        // Only the first entry of the month range is used, and all three of its parts are parsed
        // so that the lunar lookup gets a full date.
        String[] dateParts = DateUtils.getMonthRange(baseDate, monthOffset)[0].split("-");
        int year = HtmlTextUtils.parseIntOrZero(dateParts[0]);
        int month = HtmlTextUtils.parseIntOrZero(dateParts[1]);
        int day = HtmlTextUtils.parseIntOrZero(dateParts[2]);
        lunarHelper.getLunarDate(year, month, day, false);
        // A leapMonth of 0 maps to an empty string, which the blank check below skips; a value of
        // 6 instead yields "6", so the leap text, 6 and the month unit are appended.
        String leap = lunarHelper.leapMonth == 0 ? "" : String.valueOf(lunarHelper.leapMonth);
        StringBuffer sb = new StringBuffer();
        sb.append(year).append(yearUnit)
                .append(month).append(monthUnit).append("\t");
        if (!HtmlTextUtils.isBlank(leap))
            sb.append(leapText).append(leap).append(monthUnit).append("\t");
        sb.append(lunarHelper.getGanzhi(year)).append(yearUnit).append("(")
                .append(lunarHelper.getZodiac(year)).append(yearUnit).append(")");
        dateView.setText(sb);
        // Color and bold face are set on every call, so any view passed in takes on the title
        // style.
        dateView.setTextColor(Color.BLACK);
        dateView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Each case shows one frame and hides the other two; any other state leaves visibility
     * unchanged.
     */
    final void switchTab(int state) {
        switch (state) {
            case 0:
                UiUtils.showView(remindContentFrame);
                UiUtils.hideView(calendarFrame);
                UiUtils.hideView(weekFrame);
                break;
            case 1:
                UiUtils.showView(calendarFrame);
                UiUtils.hideView(remindContentFrame);
                UiUtils.hideView(weekFrame);
                break;
            case 2:
                UiUtils.showView(weekFrame);
                UiUtils.hideView(calendarFrame);
                UiUtils.hideView(remindContentFrame);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK is handled; the returned "_data" array must be
        // present with at least two entries, the new key first and the notification label second,
        // or this throws.
        if (resultCode == RESULT_OK) switch (requestCode) {
            case 3:
                String[] result = data.getStringArrayExtra("_data");
                savedKey = result[0];
                notifText.setText(result[1]);
                showCurrentTab();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_data", savedKey);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The key is restored before the superclass call, and only when a bundle is present.
        if (savedInstanceState != null)
            savedKey = savedInstanceState.getString("_data");
        super.onRestoreInstanceState(savedInstanceState);
    }
}
