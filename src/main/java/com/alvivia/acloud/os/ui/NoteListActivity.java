/*
 * Lists notes in a NoteListFragment2 and narrows them by directory, tag, member and time filters
 * held in one Condition object. Header frames open choice panels through their click listeners.
 * The choices come back through onChoiceMade and onFilterChanged, which change the same Condition
 * in place and hand it to the list fragment again, so earlier filters stay in effect. A dropdown
 * layer with indicator arrows covers the list while a panel is open; back, an invalid touch, a
 * choice or an item click closes it. Clicking a type grid item opens NoteDetailActivity for that
 * type.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.TypeGridHolder;
import com.alvivia.acloud.os.ui.fragment.ChoiceCallback;
import com.alvivia.acloud.os.ui.fragment.ChoiceFragment;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeFragment;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeListener;
import com.alvivia.acloud.os.ui.fragment.NoteListFragment2;
import com.alvivia.acloud.os.ui.fragment.TypeGridListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class NoteListActivity extends InnerParentActivity implements
        ChoiceCallback, CustomerTimeListener, TypeGridListener {
    /**
     * 添加
     */
    private FrameLayout addFrame;
    /**
     * 搜索
     */
    private FrameLayout searchFrame;

    private TextView titleView;
    /**
     * 目录头
     */
    private TextView bookText;
    /**
     * 标签头
     */
    private TextView tagText;
    /**
     * 成员头
     */
    private TextView memberText;
    /**
     * 时间头
     */
    TextView recentlyUpdateText;
    /**
     * 分割线
     */
    private ImageView navDivider;
    /**
     * 目录框,负责显示子层
     */
    private FrameLayout dirFrame;
    /**
     * 标签父层
     */
    private FrameLayout tagFrame;
    /**
     * 成员父层
     */
    private FrameLayout ownFrame;
    /**
     * 更新父层
     */
    private FrameLayout recentlyUpdateFrame;
    /**
     * 笔记UI
     */
    ImageView noteImage;
    /**
     * 目录UI
     */
    ImageView bookImage;
    /**
     * 标签UI
     */
    ImageView tagImage;
    /**
     * 更新UI
     */
    ImageView updateImage;
    /**
     * 下拉所有层
     */
    RelativeLayout selectedLayout;
    /**
     * 目录图标容器
     */
    private FrameLayout bookFrame;

    /**
     * Directory choice panel; its picks arrive as type 0 in onChoiceMade.
     */
    ChoiceFragment dirChoice;
    /**
     * 标签选择fragment
     */
    ChoiceFragment tagChoice;
    /**
     * 拥有者或者成员选择
     */
    ChoiceFragment ownChoice;
    /**
     * 时间选择
     */
    CustomerTimeFragment customerTimeFragment;

    private NoteListFragment2 noteListFragment;

    String currentDir;
    /**
     * 查询条件
     */
    private Condition condition;

    private void loadData() {
        // Runs NoteListLoadTask without a result callback.
        this.runTask(new NoteListLoadTask(this), null);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);

        addFrame = (FrameLayout) findViewById(R.id.frame_add);
        searchFrame = (FrameLayout) findViewById(R.id.frame_search);

        bookText = (TextView) findViewById(R.id.tv_book);
        tagText = (TextView) findViewById(R.id.tv_tag);
        memberText = (TextView) findViewById(R.id.my_note);
        navDivider = (ImageView) findViewById(R.id.img_nav_divider);
        dirFrame = (FrameLayout) findViewById(R.id.frame_choice_dir);
        ownFrame = (FrameLayout) findViewById(R.id.frame_choice_own);
        tagFrame = (FrameLayout) findViewById(R.id.frame_choice_tag);
        recentlyUpdateFrame = (FrameLayout) findViewById(R.id.frame_recently_update);
        bookFrame = (FrameLayout) findViewById(R.id.frame_img_book);
        noteImage = (ImageView) findViewById(R.id.img_note);
        bookImage = (ImageView) findViewById(R.id.img_book);
        tagImage = (ImageView) findViewById(R.id.img_tag);
        updateImage = (ImageView) findViewById(R.id.img_update);

        bookText.setText(R.string.directory);
        tagText.setText(R.string.tag);
        memberText.setText(R.string.member);

        recentlyUpdateText = (TextView) findViewById(R.id.tv_recently_update);

        selectedLayout = (RelativeLayout) findViewById(R.id.layout_selected);

        String pageTitle = getIntent().getStringExtra("_name");
        // The layout's title stays when "_name" is missing or blank.
        if (!HtmlTextUtils.isBlank(pageTitle)) {
            titleView.setText(pageTitle);
        }

        Bundle bundle = new Bundle();
        condition = new Condition();

        // Element 0 is the type id and element 1 decides whether the directory filter shows. For
        // example {"5", ""} sets typeId "5" and hides the directory frame, divider and book icon;
        // a missing array hides them too.
        String[] data = getIntent().getStringArrayExtra("_data");

        if (data == null) {
            UiUtils.hideView(dirFrame);
            UiUtils.hideView(navDivider);
            UiUtils.hideView(bookFrame);
        } else {
            condition.typeId = data[0];
            if (TextUtils.isEmpty(data[1])) {
                UiUtils.hideView(dirFrame);
                UiUtils.hideView(navDivider);
                UiUtils.hideView(bookFrame);
            } else {
                UiUtils.showView(dirFrame);
                UiUtils.showView(navDivider);
                UiUtils.showView(bookFrame);
            }
        }

        // The condition and the "_type" extra (0 when absent) are the list fragment's arguments.
        bundle.putSerializable("_serializable", condition);
        // 传入类型
        bundle.putInt("_type", getIntent().getIntExtra("_type", 0));
        noteListFragment = new NoteListFragment2();
        noteListFragment.setArguments(bundle);

        addFragment(R.id.frame_notes, noteListFragment, true);
    }

    private void bindListeners() {
        addFrame.setOnClickListener(new AddNoteClickListener(this));
        searchFrame.setOnClickListener(new NoteListSearchClickListener(this));

        // Each filter header has its own listener, and a click on the dropdown layer closes every
        // panel.
        dirFrame.setOnClickListener(new TypeZeroFilterClickListener(this));
        tagFrame.setOnClickListener(new TypeOneFilterClickListener(this));
        ownFrame.setOnClickListener(new TypeTwoFilterClickListener(this));
        recentlyUpdateFrame.setOnClickListener(new CustomerFilterClickListener(this));
        selectedLayout.setOnClickListener(new HideAllPanelsClickListener(this));

    }

    /**
     * 界面初始化公共接口
     */
    public void onReady() {
        // Only initViews runs again here, which rebuilds the condition and adds a new list
        // fragment; listeners are not rebound.
        initViews();
    }

    /**
     * 选择界面数据回调
     *
     * @param type 类型 0：目录 1：标签 2：成员
     * @param key  选择标签的id
     * @param name 选择标签的名字
     */
    @Override
    public void onChoiceMade(int type, String key, String name) {
        switch (type) {
            case 0: {
                String defaultName = getResources().getString(R.string.directory);
                // An empty key or name restores the default header label. The key is still stored,
                // so "" clears that filter; a null key would throw here.
                if (key.equals("") || name.equals("")) {
                    bookText.setText(defaultName);
                } else {
                    bookText.setText(name);
                }
                // Only the directory header keeps the selected key in its tag.
                bookText.setTag(key);
                // Selecting marks the condition as a search and writes the id; tag and member
                // filters set earlier are left untouched.
                condition.isOnSearch = true;
                condition.bookId = key;
                noteListFragment.setCondition(condition);
                break;
            }
            case 1: {
                String defaultName = getResources().getString(R.string.tag);
                if (key.equals("") || name.equals("")) {
                    tagText.setText(defaultName);
                } else {
                    tagText.setText(name);
                }
                condition.isOnSearch = true;
                condition.tagId = key;
                noteListFragment.setCondition(condition);
                break;
            }
            case 2: {
                String defaultName = getResources().getString(R.string.member);
                if (key.equals("") || name.equals("")) {
                    memberText.setText(defaultName);
                } else {
                    memberText.setText(name);
                }
                condition.isOnSearch = true;
                condition.searchUserId = key;
                noteListFragment.setCondition(condition);
                break;
            }

            default:
                break;
        }
        // 隐藏所有指示箭头
        UiUtils.hideView(bookImage);
        UiUtils.hideView(tagImage);
        UiUtils.hideView(noteImage);
        UiUtils.hideView(selectedLayout);
        UiUtils.hideView(updateImage);
    }

    /**
     * 时间界面数据回调
     *
     * @param type      类型：1、2 排序，3 时间段，4 截止时间
     * @param sadValue  排序列或查询条件
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param name      显示的内容
     */
    @Override
    public void onFilterChanged(int type, String sadValue, String startTime,
                                String endTime, String name) {
        // Every time filter marks a search and sets action 2, even for a type not handled below.
        condition.isOnSearch = true;
        condition.action = 2;
        switch (type) {

            case 1:
            case 2:
                // Types 1 and 2 both sort by the given column with the "T1." prefix; sadValue "x"
                // gives sort "T1.x" and sortColumn "x".
                condition.sort = "T1." + sadValue;
                condition.sortColumn = sadValue;
                condition.isNewUpd = 0;
                break;
            case 3:
                // A new builder replaces any earlier where clause. Type 3 sets both times; type 4
                // sets only the end time and leaves the start time from before.
                condition.otherWhere = new StringBuilder();
                condition.otherWhere.append(sadValue);
                condition.startTime = startTime;
                condition.endTime = endTime;
                condition.isNewUpd = 3;
                break;
            case 4:
                condition.isNewUpd = 4;
                condition.otherWhere = new StringBuilder();
                condition.otherWhere.append(sadValue);
                condition.endTime = endTime;
                break;
        }

        noteListFragment.setCondition(condition);
        // The time header shows the given label whatever the type.
        recentlyUpdateText.setText(name);

        UiUtils.hideView(bookImage);
        UiUtils.hideView(tagImage);
        UiUtils.hideView(noteImage);
        UiUtils.hideView(updateImage);
        UiUtils.hideView(selectedLayout);
    }

    @Override
    public void back(View view) {
        // The first back closes an open dropdown; only a back with no dropdown open reaches the
        // parent's back.
        if (UiUtils.isVisible(selectedLayout)) {
            UiUtils.hideView(selectedLayout);
            UiUtils.hideView(bookImage);
            UiUtils.hideView(tagImage);
            UiUtils.hideView(noteImage);
            UiUtils.hideView(updateImage);
        } else {
            super.back(view);
        }
    }

    @Override
    public void onInvalidTouch() {
        UiUtils.hideView(selectedLayout);
        UiUtils.hideView(bookImage);
        UiUtils.hideView(tagImage);
        UiUtils.hideView(noteImage);
        UiUtils.hideView(updateImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes);
        initViews();
        bindListeners();
        loadData();
    }

    /**
     * 监听条目点击的事件
     */
    @Override
    public void onItemClick(View v) {
        TypeGridHolder holder = (TypeGridHolder) v.getTag();
        Intent intent = new Intent();
        // For a default type the current book id goes under "B11" and the type is set to 49. Every
        // item passes its type id as "_data".
        if ("1".equals(holder.typeDefault)) {
            intent.putExtra("B11", condition.bookId);
            intent.putExtra("_type", 49);
        }
        intent.putExtra("_data", holder.typeId);
        intent.setClass(getActualActivity(), NoteDetailActivity.class);
        getActualActivity().startActivity(intent);

        UiUtils.hideView(selectedLayout);
        UiUtils.hideView(bookImage);
        UiUtils.hideView(tagImage);
        UiUtils.hideView(noteImage);
        UiUtils.hideView(updateImage);

    }

    /**
     * 返回键交给back处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A hardware back key on release, not repeated, goes through back(null) and is consumed,
        // so it also closes an open dropdown first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            back(null);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
