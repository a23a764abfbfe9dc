/*
 * Shows one customer in a four-page pager (follow-up, reminders, linkmen, attributes) with a
 * sliding cursor under a radio-button tab bar, and switches it into a locked attribute-editing
 * mode for new customers or when opened on page 3. onCreate must run initCursor, initViews,
 * bindListeners and loadCustomer in that order: initViews reads the cursor and tab width, and
 * loadCustomer needs the handler that initViews creates. Saving, deleting and loading run as tasks
 * or as handler messages. The name, date and form-change flags decide whether leaving the screen
 * triggers a save. The attribute fragment is the shared source of directory, tag and attribute
 * values.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.control.CustomViewPager;
import com.alvivia.acloud.os.ui.fragment.CustomAttributeFragment;
import com.alvivia.acloud.os.ui.fragment.CustomWarnFragment;
import com.alvivia.acloud.os.ui.fragment.FollowFragment;
import com.alvivia.acloud.os.ui.fragment.LinkManListFragment;
import com.alvivia.acloud.os.ui.fragment.StringPairListener;
import com.alvivia.acloud.os.ui.fragment.NoteAttributeFragment;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客户详细信息界面
 */
public class CustomDetailActivity extends InnerParentActivity implements View.OnClickListener, StringPairListener {

    /**
     * Set once in initCursor; cursor animations target multiples of it, so the fourth tab starts
     * at three tab widths.
     */
    int tabWidth;// 1/4屏幕宽度
    /**
     * Because tabWidth is exactly a quarter of the screen, initCursor always computes this as 0.
     */
    int cursorOffset = 0;// 偏移量
    /**
     * Only the new-customer branch of initViews sets this, to 3, the attribute page.
     */
    int currentTab = 0;// 当前页卡
    ImageView cursor;// 游标
    private CustomViewPager pager;// 页卡内容
    private TabPagerAdapter pagerAdapter;
    /**
     * deleteCustomer does nothing while this is null, and it is also the key for the
     * delete-permission check.
     */
    String customId;
    private TextView followGroupView; //跟进组
    RadioGroup tabGroup;
    private RadioButton followButton; //跟进标签
    private RadioButton warnButton; //提醒标签
    private RadioButton linkmanButton; //成员标签
    private RadioButton attributeButton; //属性标签
    private LinearLayout timeLayout; //点击时间
    private RelativeLayout followTimeLayout;// 跟进时间布局
    private LinearLayout dividerLine;// 分割线
    private LinearLayout customLayout; // 点击头部变色
    /**
     * Key for every save, tag, directory and flagged-note lookup; a fresh UUID for a new customer,
     * otherwise the intent extra.
     */
    String itemId;
    boolean isNewCustomer = false;
    TextView followTimeView;// 下次跟进时间
    EditText nameEdit; // 客户名称
    /**
     * Becomes true only when an edit returns a different name, and never goes back to false; it
     * feeds hasUnsavedChanges.
     */
    private boolean nameChanged = false;
    /**
     * Set when the date picker returns OK; like nameChanged it only ever becomes true.
     */
    boolean dateChanged = false;
    /**
     * Created in initViews; saves, delete refusals and loading are all signalled by sending it
     * numbered messages.
     */
    CustomDetailHandler handler;
    private LinkManListFragment linkmanFragment;
    NoteAttributeFragment detailFragment;
    /**
     * Held per instance, so the value set by initEditable applies only to this activity's
     * customer.
     */
    private boolean editable = false; // 可编辑权限
    /**
     * Comma-separated directory list that saveDirs splits; a blank value skips the save.
     */
    String dirList;
    Customer customer = null;
    Customer newCustomer;
    LinkMan linkman; // 联系人
    /**
     * Filled and zero-padded by readDateFromIntent, then joined as year-month-day for the
     * follow-up label.
     */
    private String year, month, day; //开始时间

    /**
     * 删除客户（带进度框）
     */
    void deleteWithProgress(String value) {
        // No result callback is passed, so whatever follows the deletion is left to DeleteItemTask
        // itself.
        DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.deleting, new DeleteItemTask(this, value), null);
    }

    private void confirmNewCustomer(String value) {
        // Called with null when the screen opens for a new customer; the result goes to
        // TagsResultCallback.
        runTask(new LoadBookTask(this, value), new TagsResultCallback(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Must exist before loadCustomer runs, since loadCustomer sends it a message right away.
        handler = new CustomDetailHandler(this);
        followGroupView = (TextView) findViewById(R.id.tv_follow_group);
        nameEdit = (EditText) findViewById(R.id.tv_custom_name);
        pager = (CustomViewPager) findViewById(R.id.customer_pager);
        tabGroup = (RadioGroup) findViewById(R.id.rbtn_group);
        followButton = (RadioButton) findViewById(R.id.rbtn_follow);
        attributeButton = (RadioButton) findViewById(R.id.rbtn_attribute);
        linkmanButton = (RadioButton) findViewById(R.id.rbtn_linkman);
        warnButton = (RadioButton) findViewById(R.id.rbtn_warn);
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        followTimeLayout = (RelativeLayout) findViewById(R.id.ll_follow_time);
        dividerLine = (LinearLayout) findViewById(R.id.iv_driver_line);// 分割线
        customLayout = (LinearLayout) findViewById(R.id.ll_custom);//顶部布局
        followTimeView = (TextView) followTimeLayout.findViewById(R.id.tv_follow_time);

        List<Fragment> fragments = new ArrayList<Fragment>();
        Bundle bundle = new Bundle();
        // A missing or empty item-id extra means a new customer is being created.
        isNewCustomer = TextUtils.isEmpty(getItemIdExtra());
        newCustomer = new Customer();
        if (isNewCustomer) {
            // A new customer gets its id here, before any fragment arguments are built, so every
            // page shares it.
            itemId = HtmlTextUtils.generateUuid();
            // 隐藏跟进组
            UiUtils.hideView(followGroupView);
            confirmNewCustomer(null);

        } else { // 显示跟进组
            itemId = getItemIdExtra();
            UiUtils.showView(followGroupView);
        }
        // This one Bundle instance is later handed to three fragments, and keys are put into it
        // between their setArguments calls.
        bundle.putString("_itemId", itemId);
        Intent intent = getIntent();
        // Requested start page: 0 opens follow-up, 1 opens linkmen, 3 opens locked attribute
        // editing, and anything else falls back to follow-up.
        int position = intent.getIntExtra("_show", 0);
        FollowFragment followFragment = new FollowFragment(); // 跟进 默认第一个
        bundle.putString("_type", "B12");
        followFragment.setArguments(bundle);
        fragments.add(followFragment);
        CustomWarnFragment customWarnFragment = new CustomWarnFragment(); // 客户名称和提醒
        bundle.putBoolean("ShowLine", true);
        customWarnFragment.setArguments(bundle);
        fragments.add(customWarnFragment);
        linkmanFragment = new LinkManListFragment(); // 联系人
        linkmanFragment.setArguments(bundle);
        fragments.add(linkmanFragment);
        detailFragment = new CustomAttributeFragment(); // 属性
        // The attribute page gets a separate bundle so its own type and edit flag stay apart from
        // the shared one; editing starts on only for a new customer.
        Bundle detailBundle = new Bundle();
        detailBundle.putString("_itemId", itemId);
        detailBundle.putString("_type", "B22");
        detailBundle.putBoolean("_edit", isNewCustomer);
        detailBundle.putBoolean("is_load_data", true);
        detailFragment.setArguments(detailBundle);
        fragments.add(detailFragment);

        // The list order sets the page indexes used throughout: 0 follow-up, 1 reminders, 2
        // linkmen, 3 attributes.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // The name is never typed in place; a tap opens a separate editor instead (request 74).
        nameEdit.setFocusable(false);
        if (!isNewCustomer) {//得到客户信息
            switch (position) {
                case 0: // 跟进
                    tabGroup.check(R.id.rbtn_follow);
                    pager.setCurrentItem(0);
                    break;

                case 1:// 成员
                    tabGroup.check(R.id.rbtn_linkman);
                    pager.setCurrentItem(2);
                    break;

                // No setCurrentItem call is needed here because lockTabs moves the pager to page
                // 3.
                case 3:// 属性

                    tabGroup.check(R.id.rbtn_attribute);

                    // Slides from cursorOffset to (0*2+tabWidth)*3; on a 1080-pixel-wide screen
                    // that is 810, under the fourth tab.
                    Animation animation = new TranslateAnimation(cursorOffset, (cursorOffset * 2 + tabWidth) * 3, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                    lockTabs();

                    nameEdit.setBackgroundResource(R.color.white);


                    break;

                default:

                    pager.setCurrentItem(0);
                    tabGroup.check(R.id.rbtn_follow);
                    break;
            }
        } else {
            // A new customer starts straight in attribute editing with the tab bar, time row and
            // cursor hidden, so it can't leave that page until unlockTabs runs.
            tabGroup.check(R.id.rbtn_attribute);
            // This needs tabWidth and cursor from initCursor, which is why onCreate calls
            // initCursor first.
            Animation animation = new TranslateAnimation(cursorOffset, (cursorOffset * 2 + tabWidth) * 3, 0, 0);
            animation.setDuration(300);
            cursor.startAnimation(animation);
            lockTabs();
            nameEdit.setBackgroundResource(R.color.white);
            UiUtils.hideView(tabGroup);
            UiUtils.hideView(timeLayout);
            UiUtils.hideView(cursor);
            UiUtils.showView(dividerLine);
            currentTab = 3;
            customLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }


    }

    /**
     * 初始化游标
     */
    private void initCursor() {
        cursor = (ImageView) findViewById(R.id.iv_cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080-pixel-wide screen gives a tabWidth of 270.
        tabWidth = screenWidth / 4;
        // The quarter width minus tabWidth is always 0 here, so the offset and the matrix shift
        // are 0.
        cursorOffset = ((screenWidth / 4) - tabWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursor.setImageMatrix(matrix);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        followGroupView.setOnClickListener(this);
        followTimeView.setOnClickListener(this);
        followTimeLayout.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        followButton.setOnClickListener(this);
        warnButton.setOnClickListener(this);
        linkmanButton.setOnClickListener(this);
        attributeButton.setOnClickListener(this);
        // The pager's page-change listener is separate from the radio clicks, which move the pager
        // directly in onClick.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * 弹出跟进组
     */
    private void showGroupDialog() {
        // ResolveOwnerTask runs first and ChatOpenCallback receives its result.
        runTask(new ResolveOwnerTask(this),
                new ChatOpenCallback(this));
    }

    /**
     * 提示客户名称不合法
     */
    final void showNameError() {
        showMessageDialog(R.string.nullvalue, R.string.valid_cname, new CustomDetailDismissDialogListener(this), null);
    }

    /**
     * 编辑客户保存 并把更改了的内容进行修改
     */
    final void saveCustomer() {
        // In view-only mode no checks run and message 10 is sent instead of the save message.
        if (!detailFragment.isViewOnly()) {
            String[] dirs = detailFragment.getDirectory();
            if (!HtmlTextUtils.isBlank(nameEdit.getText().toString())) {
                // Saving needs a non-blank name and a non-blank first directory; each failure
                // shows its own toast and sends nothing.
                if (HtmlTextUtils.isEmptyArray(dirs) || HtmlTextUtils.isBlank(dirs[0])) {
                    UiUtils.showToast(this, R.string.custom_dir_nonull);
                } else {
                    // Message 3 triggers the save through the handler, so the save happens after
                    // this method returns.
                    handler.sendEmptyMessage(3);
                }
            } else {
                UiUtils.showToast(this, R.string.custom_name_notnull);
            }
        } else {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * 检查名称、时间或者属性是否有变更
     */
    private boolean hasUnsavedChanges() {
        if (nameChanged ||
                dateChanged || (detailFragment != null ? detailFragment.hasFormChanges() : false)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存目录属性
     */
    final void saveDirs() {
        if (detailFragment != null) {
            if (!HtmlTextUtils.isBlank(dirList)) {
                ReownBiz ownBiz = new ReownBiz(context);
                // Separators are normalized before splitting, so "a,b" becomes the two entries a
                // and b, saved under itemId with the fixed flag 1.
                String[] dirs = HtmlTextUtils.normalizeSeparators(dirList).split(",");
                ownBiz.saveOwnsLocally(itemId, dirs, 1);
            }
        }
    }

    final void saveTags() {
        if (detailFragment != null) {
            // The second element of the tag array is split on single spaces, and each piece is
            // attached to the item as a tag.
            String[] tags = detailFragment.getTags();
            if (tags != null) {
                ReTagBiz tagBiz = new ReTagBiz(context);
                tagBiz.addNoteTags(itemId, tags[1].split(" "));
            }
        }
    }

    /**
     * 保存属性
     */
    final void saveAttributes() {
        if (detailFragment != null) {
            Map attrs = detailFragment.getAttributes();
            // A null or empty attribute map skips the write entirely.
            if (attrs != null && !attrs.isEmpty()) {
                ItemValueBiz valueBiz = new ItemValueBiz(context);
                valueBiz.saveItem(itemId, attrs);
            }
        }
    }

    /**
     * 加载客户信息
     */
    private void loadCustomer() {
        // The task runs asynchronously, and message 9 is sent right away without waiting for it.
        DialogUtils.runAsync(new LoadOrDownloadCustomerTask(this),
                new CustomerViewCallback(this), null);
        handler.sendEmptyMessage(9);
    }


    /**
     * 读取日期
     */
    public void readDateFromIntent(Intent intent) {
        year = intent.getStringExtra("year"); // 年
        month = intent.getStringExtra("month");// 月
        day = intent.getStringExtra("day");// 日
        // 如果日只有一位数则给他前面加个零
        int dayNumber = Integer.valueOf(day);
        if (dayNumber <= 9) {
            // Example: day "7" becomes "07"; "12" is left as it is.
            day = "0" + dayNumber;
        }
        // 如果月份只有一位数则给他前面加个零
        if (Integer.parseInt(month) <= 9) {
            // Leading zeros are stripped first so that "03" and "3" both end up as "03".
            month = month.replaceFirst("^0*", "");
            month = "0" + month;
        }
    }

    /**
     * detailFragment is always created as a CustomAttributeFragment in initViews, so the casts
     * below hold.
     */
    @Override
    public void onPairSelected(String createTime, String updateTime) {
        ((CustomAttributeFragment) detailFragment).setCreateTime(getResources()
                .getString(R.string.new_date) + createTime);
        ((CustomAttributeFragment) detailFragment).setUpdateTime(getResources()
                .getString(R.string.update_date) + updateTime);
    }

    // 返回
    @Override
    public void back(View v) {
        // When changes exist, saveCustomer only queues the save through the handler (or shows a
        // toast), and finish is called right after either way.
        if (hasUnsavedChanges()) {
            saveCustomer();
            finish();
        } else {
            finish();
        }
    }

    /**
     * 删除客户
     */
    public void deleteCustomer() {
        AuthRightsStore rightsStore = new AuthRightsStore(context);// 是否有删除客户权限store
        NoteBiz noteBiz = new NoteBiz(context);//  标记的动态store
        if (customId != null) {
            // 判断有没有标记的动态
            boolean hasFlagNotes = noteBiz.hasFlaggedNotes(itemId);
            if (hasFlagNotes) {
                UiUtils.showConfirmDialog(CustomDetailActivity.this, R.string.delete_customer,
                        R.string.exist_custom_relation,
                        new CustomerDeleteConfirmListener(this, rightsStore),
                        new CancelDeleteDialogListener(this),
                        null);
            } else {
                // Without delete permission, message 2 is sent instead of showing a confirmation.
                boolean isPermitted = rightsStore.hasPermission(customId, "itemown_delete"); // 是否拥有删除权限
                if (isPermitted) {
                    UiUtils.showConfirmDialog(this, R.string.tip, R.string.is_del,
                            new DeleteAndFinishListener(
                                    this), new CancelDeleteDialogListener(this), null);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * 锁定跟进 提醒 成员 对点击这些RadioButton的设置
     */
    public void lockTabs() {
        // Turning off all four tabs and page swiping keeps the user on the attribute page while it
        // is being edited.
        followButton.setEnabled(false);
        warnButton.setEnabled(false);
        linkmanButton.setEnabled(false);
        attributeButton.setEnabled(false);
        pager.setCurrentItem(3);// 设置当前为第4个页面
        pager.setDisableScroll(true);// 设置页卡不能滑动
        // Needs detailFragment to exist, so initViews calls this only after the fragments are
        // built.
        detailFragment.setViewMode(false);
    }

    public void confirmLeave() {
        // LoadDetailCustomerTask runs with no progress dialog, and DetailCustomerCallback handles
        // the result.
        DialogUtils.runAsync(new LoadDetailCustomerTask(this), new DetailCustomerCallback(
                this), null);
    }

    public void saveWithDialog() {
        // Runs only when name, date or attributes changed; otherwise nothing happens and no dialog
        // appears.
        if (hasUnsavedChanges()) {
            DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving, new SaveCustomDetailTask(
                    this), new DateResultCallback(this), null);
        }
    }

    public void showSavingDialog() {
        // Unlike saveWithDialog, this runs the update without checking for changes and with no
        // result callback.
        DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving, new UpdateCustomTask(
                this), null, null);
    }

    /**
     * 解决非编辑状态的所有操作
     */
    public void unlockTabs() {
        // Reverses lockTabs and restores the header styling, then leaves the user on the linkman
        // page (index 2) rather than on attributes.
        followButton.setEnabled(true);

        warnButton.setEnabled(true);
        linkmanButton.setEnabled(true);
        attributeButton.setEnabled(true);
        pager.setDisableScroll(false);
        UiUtils.showView(tabGroup);
        UiUtils.showView(cursor);
        Animation animation = new TranslateAnimation(cursorOffset, (cursorOffset * 2 + tabWidth) * 3, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
        UiUtils.showView(timeLayout);
        UiUtils.hideView(dividerLine);
        nameEdit.setBackgroundResource(R.color.bg_list_choice_color);

        detailFragment.exitEditMode();
        customLayout.setBackgroundColor(getResources().getColor(R.color.bg_list_choice_color));
        pager.setCurrentItem(2);

    }


    /**
     * 初始化客户的编辑权限
     */
    protected void initEditable() {
        AuthRightsStore rights = new AuthRightsStore(this);
        // The permission lookup is keyed by the name view's tag; with no tag it checks against an
        // empty string.
        Object tag = nameEdit.getTag();
        editable = rights.hasPermission(tag == null ? "" : tag.toString(), "itemown_edit");
        // The same permission result sets both the fragment's editable flag and its authorized
        // flag.
        detailFragment.setEditable(editable);
        detailFragment.setAuthorized(editable);
    }

    /**
     * 是否可编辑
     */
    public boolean isEditable() {
        return editable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, including for unknown request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:// 修改时间
                    readDateFromIntent(data);// 读出时间
                    dateChanged = true;
                    UiUtils.showView(followTimeView);
                    // Example: month "3" and day "7" are shown as year-03-07 after the padding in
                    // readDateFromIntent.
                    SpannableString spanText = HtmlTextUtils.buildBlackSpan(this, year + "-" + month + "-" + day); // 下次跟进时间
                    followTimeView.setText(spanText);
                    break;
                // Request 40 reloads everything through loadCustomer, which also resends message
                // 9.
                case 40: // 重新加载客户信息
                    loadCustomer();
                    break;

                case 74: // 编辑客户名称
                    String oldName = nameEdit.getText().toString();
                    String name = data.getStringExtra("_data");
                    // The flag is only ever raised here; setting the same name again leaves it
                    // unchanged.
                    if (!oldName.equals(name)) {
                        nameChanged = true;
                    }
                    nameEdit.setText(name);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_custom_name: // 客户名称
                // Without edit permission the tap only shows a toast; the permission is set by
                // initEditable.
                if (!editable) {
                    toaster.show(R.string.no_edit);
                    return;
                }
                String title = getResources().getString(R.string.custom_name);
                String oldname = nameEdit.getText().toString();
                intent = new Intent();
                intent.setClass(CustomDetailActivity.this, EditLinkManMessageActivity.class);
                intent.putExtra("strContent", oldname);
                intent.putExtra("strFlag", title);
                // Request code 74 matches the name branch in onActivityResult.
                startActivityForResult(intent, 74);
                break;

            case R.id.tv_follow_group:
                showGroupDialog();
                break;

            case R.id.frame_del:
                if (!editable) {
                    toaster.show(R.string.no_edit);
                    return;
                }
                deleteCustomer();
                break;

            case R.id.ll_follow_time:
            case R.id.tv_follow_time:
                // 跳到选择时间界面
                Intent timeIntent = new Intent(this, CustomDateTimer.class);
                String followTime = followTimeView.getText().toString();
                // The picker opens on the currently shown follow-up date, or on today when the
                // label is blank.
                if (!HtmlTextUtils.isBlank(followTime)) {
                    timeIntent.putExtra("date", followTime);
                } else {
                    timeIntent.putExtra("date", DateUtils.getToday());
                }
                timeIntent.putExtra("fild", getResources().getString(R.string.set_next_follow_time));
                startActivityForResult(timeIntent, 4);
                break;

            case R.id.rbtn_follow:
                // Leaving the attribute page for follow-up or reminders triggers a save first; the
                // linkman and attribute tabs never save.
                if (pager.getCurrentItem() == 3) {

                    saveCustomer();
                }
                pager.setCurrentItem(0, true);
                break;

            case R.id.rbtn_warn:
                if (pager.getCurrentItem() == 3) {

                    saveCustomer();
                }
                pager.setCurrentItem(1, true);
                break;
            case R.id.rbtn_linkman:// 成员
                pager.setCurrentItem(2, true);
                break;

            case R.id.rbtn_attribute://属性
                pager.setCurrentItem(3, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_detail_new);
        // initCursor has to run before initViews, which animates the cursor and reads tabWidth.
        initCursor();
        initViews();
        bindListeners();
        loadCustomer();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back-key event is handled, so key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 返回键
            back(null);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

}
