/*
 * Shows a customer list fragment under a filter bar of directory, tag, member and recent-update
 * choices, with one Condition object holding the current filters. Choices come back through
 * onChoiceMade and onFilterChanged; each changes the shared Condition in place, hands it back to
 * the list fragment, updates the bar label and hides the selection overlay. The back key unwinds
 * in three steps: first it closes the overlay, then it clears an active search, and only then does
 * it close the screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.fragment.ChoiceCallback;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.ui.fragment.CustomListFragment;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeFragment;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeListener;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Receives list choices through ChoiceCallback and time or sort filters through
 * CustomerTimeListener.
 */
public class CustomListActivity extends InnerParentActivity implements ChoiceCallback,CustomerTimeListener {

    TextView directoryView;

    TextView tagView;

    TextView recentView;

    private TextView memberView;

    private CustomListFragment customerFragment;

    ImageView bookIcon;

    ImageView noteIcon;

    ImageView tagIcon;

    ImageView updateIcon;

    ChoiceFragment dirFragment;

    ChoiceFragment tagFragment;

    ChoiceFragment ownFragment;

    CustomerTimeFragment searchFragment;

    RelativeLayout selectedLayout;

    /**
     * Kept as one shared object that the callbacks change and resend, so filters set earlier stay
     * in effect until it is replaced.
     */
    Condition condition;

    private FrameLayout dirFrame, tagFrame, ownFrame, recentFrame, addFrame,searchFrame;


    /**
     * 设置目录label内容
     *
     * @param label
     */
    private void setDirectoryLabel(String value, String label) {

        String defDir = getResources().getString(R.string.directory);
        // A null value or label throws here, and an empty value or label falls back to the default
        // text.
        if (!value.equals("") && !label.equals("")) {
            directoryView.setText(label);

        } else {
            directoryView.setText(defDir);
        }
    }

    /**
     * 设置标签label内容
     *
     * @param label
     */
    private void setTagLabel(String value, String label) {

        String defTag = getResources().getString(R.string.tag);
        if (!value.equals("") && !label.equals("")) {
            tagView.setText(label);

        } else {
            tagView.setText(defTag);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        dirFrame = (FrameLayout) findViewById(R.id.frame_choice_dir);
        ownFrame = (FrameLayout) findViewById(R.id.frame_choice_own);
        tagFrame = (FrameLayout) findViewById(R.id.frame_choice_tag);
        recentFrame = (FrameLayout) findViewById(R.id.frame_recently_update);
        searchFrame =(FrameLayout) findViewById(R.id.frame_search);
        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        directoryView = (TextView) findViewById(R.id.tv_book);
        tagView = (TextView) findViewById(R.id.tv_tag);
        memberView = (TextView) findViewById(R.id.my_note);
        recentView = (TextView) findViewById(R.id.tv_recently_update);
        noteIcon = (ImageView) findViewById(R.id.img_note);
        bookIcon = (ImageView) findViewById(R.id.img_book);
        tagIcon = (ImageView) findViewById(R.id.img_tag);
        updateIcon = (ImageView) findViewById(R.id.img_update);
        UiUtils.showView(recentFrame);
        directoryView.setText(R.string.directory);
        tagView.setText(R.string.tag);
        memberView.setText(R.string.member);
        recentView.setText(R.string.recently_update);
        Bundle bundle = new Bundle();
        // Created only when null, so a Condition that already exists is kept.
        if(condition==null){
            condition = new Condition();
        }

        customerFragment = new CustomListFragment();
        customerFragment.setArguments(bundle);
        replaceFragment(R.id.frame_customs, customerFragment, true);
        // Must be found before bindListeners and refreshIcons use it, which is why onCreate calls
        // initViews first.
        selectedLayout = (RelativeLayout) findViewById(R.id.layout_selected);

    }

    /**
     * 设置确定人label内容
     *
     * @param label
     */
    private void setMemberLabel(String value, String label) {

        String defMember = getResources().getString(R.string.member);
        if (!value.equals("") && !label.equals("")) {
            memberView.setText(label);

        } else {
            memberView.setText(defMember);
        }

    }

    /**
     * 添加各种View的监听器
     */
    private void bindListeners() {
        addFrame.setOnClickListener(new NewCustomClickListener(this));

        searchFrame.setOnClickListener(new SearchClickListener(this));

        dirFrame.setOnClickListener(new TabOneClickListener(this));


        tagFrame.setOnClickListener(new TabTwoClickListener(this));

        ownFrame.setOnClickListener(new TabThreeClickListener(this));
        recentFrame.setOnClickListener(new CustomerTypeClickListener(this));

        selectedLayout.setOnClickListener(new CustomListRefreshListener(this));

    }

    private void setRecentLabel(String value, String label) {
        String defRecent = getResources().getString(R.string.recently_update);
        if (!value.equals("") && !label.equals("")) {
            recentView.setText(label);

        } else {
            recentView.setText(defRecent);

        }

    }
    /**
     * Despite its name it only hides all four icons and the selection overlay.
     */
    final void refreshIcons() {
        UiUtils.hideView(bookIcon);
        UiUtils.hideView(tagIcon);
        UiUtils.hideView(noteIcon);
        UiUtils.hideView(selectedLayout);
        UiUtils.hideView(updateIcon);

    }

    /**
     * Drops the three choice fragments and resets their labels, but leaves the recent-update label
     * and searchFragment as they are.
     */
    public void resetFilters() {
        dirFragment = null;
        tagFragment = null;
        ownFragment = null;
        setDirectoryLabel("", "");
        setTagLabel("", "");
        setMemberLabel("", "");
        condition = new Condition();
        customerFragment.setCondition(condition);

    }

    public void onResult(int requestCode, int resultCode, Intent data) {
        // Forwards to this activity's own onActivityResult.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChoiceMade(int type, String id, String name) {

        switch (type) {
            case 0: // 目录

                setDirectoryLabel(id, name);
                // The same Condition is changed in place, so choosing a directory and then a tag
                // filters by both.
                condition.isOnSearch = true;
                condition.bookId = id;
                customerFragment.setCondition(condition);

                break;
            case 1: // 标签
                setTagLabel(id, name);
                condition.isOnSearch = true;
                condition.tagId = id;
                customerFragment.setCondition(condition);
                break;
            case 2: // 成员
                setMemberLabel(id, name);
                condition.isOnSearch = true;
                condition.searchUserId = id;
                customerFragment.setCondition(condition);
                break;

            default:
                break;
        }

        // Runs for every type, including ones with no matching case.
        refreshIcons();
    }

    @Override
    public void onFilterChanged(int type, String id, String start, String end, String text) {
        // Search mode and action 2 are set even when the type has no matching case.
        condition.isOnSearch = true;
        condition.action = 2;
        switch (type) {

            case 1:
            case 2:
                // Example: id "col" gives sort "T1.col"; any earlier otherWhere and time range are
                // kept.
                condition.sort = "T1." + id;
                condition.sortColumn = id;
                condition.isNewUpd = 0;
                break;
            case 3:
                condition.otherWhere = new StringBuilder();
                condition.otherWhere.append(id);
                condition.startTime = start;
                condition.endTime = end;
                condition.isNewUpd = 3;
                break;
            // Only the end time is replaced here, so a start time from an earlier type-3 filter is
            // kept.
            case 4:
                condition.isNewUpd = 4;
                condition.otherWhere = new StringBuilder();
                condition.otherWhere.append(id);
                condition.endTime = end;
                break;
        }

        customerFragment.setCondition(condition);

        // The text is shown as given, with no fallback to the default label as setRecentLabel
        // would use.
        recentView.setText(text);
        refreshIcons();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customs);
        initViews();
       bindListeners();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 返回键

            // The first back press only closes the selection overlay.
            if (UiUtils.isVisible(selectedLayout)) {
                refreshIcons();

            } else if (condition != null && condition.isOnSearch) {
                setDirectoryLabel("", "");
                setTagLabel("", "");
                setMemberLabel("", "");
                setRecentLabel("", "");
                if(searchFragment!=null){
                    searchFragment.resetSelection();
                    searchFragment.selectRecentlyUpdate();
                }
                condition = new Condition();
                customerFragment.setCondition(condition);

            } else {
                // Only when the overlay is closed and no search is active does back close the
                // screen.
                finish();
            }
            return true;

        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
