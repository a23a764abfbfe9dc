/*
 * Shows four selectable filter rows and reports the chosen one to the host activity as SQL
 * fragments. onViewCreated binds the rows and makes the fragment their click listener.
 * onActivityCreated then highlights the row whose label matches the "customer_type" argument.
 * selectedIndex is the shared state: each highlight change first calls resetSelection, which
 * clears only the row at that index, so at most one row stays highlighted. A click moves the
 * highlight, then passes a row number, WHERE or ORDER clauses and the row label to
 * CustomerTimeListener.onFilterChanged.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CustomerTimeFragment extends SpinnerFragment implements
        View.OnClickListener {
    private RelativeLayout recentlyUpdateLayout, recentlyCreateLayout,
            todayWaitLayout, pastdueLayout;
    private TextView recentlyUpdateText, recentlyCreateText, todayWaitText,
            pastdueText;
    private ImageView recentlyUpdateImage, recentlyCreateImage,
            todayWaitImage, pastdueImage;

    /**
     * Index 0 to 3 of the highlighted row, in the order update, create, today, overdue. It starts
     * at 0, so the first resetSelection clears the recently-updated row.
     */
    private int selectedIndex = 0;

    /**
     * Set in onAttach only when the activity implements CustomerTimeListener. onClick calls it
     * without a null check, so the host activity must implement the interface.
     */
    private CustomerTimeListener timeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.choice_customer_by_time,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Registers listeners on the layouts that bindViews has just looked up, so it must come
        // after bindViews.
        setClickListeners();
    }

    private void bindViews(View view) {
        recentlyUpdateLayout = (RelativeLayout) view
                .findViewById(R.id.relative_recently_update);
        recentlyCreateLayout = (RelativeLayout) view
                .findViewById(R.id.relative_recently_create);
        todayWaitLayout = (RelativeLayout) view
                .findViewById(R.id.relative_today_wait_connect);
        pastdueLayout = (RelativeLayout) view
                .findViewById(R.id.relative_pastdue_no_connect);
        recentlyUpdateText = (TextView) view
                .findViewById(R.id.tv_recently_update);
        recentlyCreateText = (TextView) view
                .findViewById(R.id.tv_recently_create);
        todayWaitText = (TextView) view
                .findViewById(R.id.tv_today_wait_connect);
        pastdueText = (TextView) view
                .findViewById(R.id.tv_pastdue_no_conneect);
        recentlyUpdateImage = (ImageView) view
                .findViewById(R.id.img_recently_update);
        recentlyCreateImage = (ImageView) view
                .findViewById(R.id.img_recently_create);
        todayWaitImage = (ImageView) view
                .findViewById(R.id.img_today_wait_connecet);
        pastdueImage = (ImageView) view
                .findViewById(R.id.img_pastdue_no_connect);
    }

    private void setClickListeners() {
        recentlyUpdateLayout.setOnClickListener(this);
        recentlyCreateLayout.setOnClickListener(this);
        todayWaitLayout.setOnClickListener(this);
        pastdueLayout.setOnClickListener(this);
    }

    /**
     * Highlights the row whose localized label equals the "customer_type" argument, comparing
     * against the four strings in row order. Example: if the argument equals the
     * today_wait_connect string, i is 2, selectedIndex becomes 2, and the today row turns
     * main_color with its image shown. A missing argument makes where null, and equals then throws
     * NullPointerException. A value matching no label leaves every row unhighlighted after the
     * reset.
     */
    public void applySelection() {
        Bundle arguments = getArguments();
        String where = arguments.getString("customer_type");
        String[] labels = new String[]{
                getResources().getString(R.string.recently_update),
                getResources().getString(R.string.recently_create),
                getResources().getString(R.string.today_wait_connect),
                getResources().getString(R.string.pastdue_no_connect)};
        // Clears the previous highlight before the loop marks a new one.
        resetSelection();
        for (int i = 0; i < labels.length; i++) {
            if (where.equals(labels[i])) {
                selectedIndex = i;
                switch (i) {
                    case 0:
                        recentlyUpdateText.setTextColor(getResources().getColor(
                                R.color.main_color));
                        UiUtils.showView(recentlyUpdateImage);
                        break;
                    case 1:
                        recentlyCreateText.setTextColor(getResources().getColor(
                                R.color.main_color));
                        UiUtils.showView(recentlyCreateImage);
                        break;
                    case 2:
                        todayWaitText.setTextColor(getResources().getColor(
                                R.color.main_color));
                        UiUtils.showView(todayWaitImage);
                        break;
                    case 3:
                        pastdueText.setTextColor(getResources().getColor(
                                R.color.main_color));
                        UiUtils.showView(pastdueImage);
                        break;
                }
            }
        }
        // Hide `Today To Wait` and `Pastdue` for type B12
        String userType = getArguments().getString("_type");
        // Nothing in this fragment shows these two rows again once they are hidden here.
        if ("B12".equals(userType)) {
            UiUtils.hideView(todayWaitLayout);
            UiUtils.hideView(pastdueLayout);
        }
    }

    /**
     * Restores bg_bottom_color and hides the check image only for the row at selectedIndex. The
     * other rows are left as they are, which is correct as long as every highlight goes through
     * selectedIndex.
     */
    public void resetSelection() {
        switch (selectedIndex) {
            case 0:
                recentlyUpdateText.setTextColor(getResources().getColor(
                        R.color.bg_bottom_color));
                UiUtils.hideView(recentlyUpdateImage);
                break;
            case 1:
                recentlyCreateText.setTextColor(getResources().getColor(
                        R.color.bg_bottom_color));
                UiUtils.hideView(recentlyCreateImage);
                break;
            case 2:
                todayWaitText.setTextColor(getResources().getColor(
                        R.color.bg_bottom_color));
                UiUtils.hideView(todayWaitImage);
                break;
            case 3:
                pastdueText.setTextColor(getResources().getColor(
                        R.color.bg_bottom_color));
                UiUtils.hideView(pastdueImage);
                break;
        }
    }

    /**
     * Highlights the first row and sets selectedIndex to 0 without clearing any earlier highlight.
     * Callers that want a single highlight call resetSelection first.
     */
    public void selectRecentlyUpdate() {
        selectedIndex = 0;
        recentlyUpdateText.setTextColor(getResources().getColor(
                R.color.main_color));
        UiUtils.showView(recentlyUpdateImage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onViewCreated has bound the views that applySelection recolors.
        applySelection();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CustomerTimeListener) {
            timeListener = (CustomerTimeListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // which is 1 to 4 for the four rows, one above selectedIndex. An id outside the four cases
        // leaves 0 and empty strings.
        int which = 0;
        String where = "";
        String whereWarnDate = "";
        String whereWarnDateOR123 = "";
        String titleText = "";
        // Clears the old highlight while selectedIndex still names it, before the switch
        // overwrites it.
        this.resetSelection();
        switch (v.getId()) {
            case R.id.relative_recently_update:
                which = 1;
                titleText = recentlyUpdateText.getText().toString();
                recentlyUpdateText.setTextColor(getResources().getColor(
                        R.color.main_color));
                UiUtils.showView(recentlyUpdateImage);
                selectedIndex = 0;
                where = "item_lastdate DESC";
                break;
            case R.id.relative_recently_create:
                which = 2;
                titleText = recentlyCreateText.getText().toString();
                recentlyCreateText.setTextColor(getResources().getColor(
                        R.color.main_color));
                UiUtils.showView(recentlyCreateImage);
                selectedIndex = 1;
                where = "item_firstdate DESC";
                break;
            case R.id.relative_today_wait_connect:
                which = 3;
                titleText = todayWaitText.getText().toString();
                todayWaitText.setTextColor(getResources().getColor(
                        R.color.main_color));
                UiUtils.showView(todayWaitImage);
                selectedIndex = 2;
                where = "T1.item_warndate >= '"
                        + DateUtils.getTodayStart()
                        + "'AND T1.item_warndate<= '"
                        + DateUtils.getTodayEnd()
                        + "' AND T1.item_warn123 = '1'";
                whereWarnDate = "item_warndate >= '"
                        + DateUtils.getTodayStart() + "'";
                whereWarnDateOR123 = "item_warndate < '"
                        + DateUtils.getTodayEnd() + "' AND item_warn123= '1'";
                break;
            case R.id.relative_pastdue_no_connect:
                which = 4;
                titleText = pastdueText.getText().toString();
                pastdueText.setTextColor(getResources().getColor(
                        R.color.main_color));
                UiUtils.showView(pastdueImage);
                selectedIndex = 3;
                where = "T1.item_warndate < '"
                        + DateUtils.getNowDateTime()
                        + "' AND T1.item_warn123 = '1' ";
                whereWarnDateOR123 = "item_warndate <'"
                        + DateUtils.getTodayStart() + "' AND item_warn123 = '1'";
                break;
        }
        timeListener.onFilterChanged(which, where, whereWarnDate,
                whereWarnDateOR123, titleText);
    }
}
