/*
 * A multi-select picker over an organisation tree that shows one level at a time, with a row of
 * breadcrumb titles above the list and an edit control holding the chosen items. onCreate reads
 * the "_type" and "_sub_type" flags and any preselected id-to-name extras, binds listeners and
 * then loads the root level. Every level load or search first removes the list's header views and
 * closes the adapter's cursor, then hands the query to a background task. The listener and
 * callback classes are all given this activity. The selection lives in the static checkedItems
 * map, which is shared by item views, the edit control and the returned result, and is emptied in
 * onDestroy.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TreeMemberAdapter;
import com.alvivia.acloud.os.ui.control.MultEditControlView;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 组织结构树页面
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class OrgTreeActivity extends InnerParentActivity {

	/**
	 * 标题的HorizontalScrollView
	 */
	HorizontalScrollView titleScroll;

	/**
	 * 标题的容器LinearLayout
	 */
	LinearLayout titleLayout;

	/**
	 * 选中项的编辑控件
	 */
	MultEditControlView editControl;

	/**
	 * 树的ListView
	 */
	ListView treeList;

	/**
	 * 树列表的Adapter
	 */
	TreeMemberAdapter adapter;

	/**
	 * 选中的项目
	 */
	public static Map checkedItems = new HashMap();

	/**
	 * 存储所有header View
	 */
	Map headerViews = new HashMap();

	/**
	 * 标题view
	 */
	private TextView titleName;

	/**
	 * 布局装载器
	 */
	LayoutInflater inflater;

	/**
	 * 当前加载的层级id
	 */
	String currentId;

	/**
	 * ui回调更新等消息
	 */
	Handler handler = new OrgTreeHandler(this);

	/**
	 * 完成保存选择的frame
	 */
	private FrameLayout saveFrame;

	/**
	 * 增加标题项
	 * 
	 * @param text
	 */
	void addTitleItem(String text, String id) {
		// Adds a breadcrumb title whose tag holds the level id it stands for.
		TextView titleItem = (TextView) inflater.inflate(R.layout.title_item, null,
				false);
		titleItem.setText(text);
		titleItem.setTag(id);
		int childCount = titleLayout.getChildCount();
		// Only titles after the first get the right-arrow drawable. Every earlier title is
		// recoloured and made clickable, so the newest, current title is the only one left inert.
		if (childCount > 0) {
			Drawable arrow = getResources().getDrawable(R.drawable.to_right);
			UiUtils.setCompoundDrawable(getResources(), titleItem, arrow, 0);

			for (int i = 0; i < childCount; i++) {
				TextView earlierItem = (TextView) titleLayout.getChildAt(i);

				earlierItem.setTextColor(getResources().getColor(R.color.main_color));

				earlierItem.setOnClickListener(new ViewClickMessageListener(this));
			}
		}
		titleLayout.addView(titleItem);
		// The scroll is posted rather than run at once, so it happens after the new title has been
		// added to the layout.
		titleScroll.post(new OrgTreeScrollRunnable(this));
	}

	/**
	 * 根据id加载树的一层
	 * 
	 * @param id
	 */
	final void loadTreeLevel(String id) {
		// currentId is recorded before the load starts, so the callback and listeners can tell
		// which level is showing.
		currentId = id;
		clearTree();
		executeTask(new OwnerListCallable(this,id),new OwnerListCallback(this,id));
	}

	/**
	 * 创建树项目
	 * 
	 * @param text
	 * @param id
	 * @return
	 */
	@SuppressWarnings("deprecation")
    final View createItemView(String text, String id) {
		View itemView = null;
		// When "_type" is 1, rows are plain department rows whose click goes to
		// SelectAllClickListener. Otherwise each row has a checkbox: a click on the whole row
		// toggles the member, and a click on the right-hand frame opens that department instead.
		if (getIntent().getIntExtra("_type", 0) == 1) {
			// 部门选择
			itemView = inflater.inflate(R.layout.mult_tree_dept_item, null, false);
			TextView deptView = (TextView) itemView.findViewById(R.id.tv_dept);
			deptView.setText(text);
			deptView.setTag(id);
			itemView.setOnClickListener(new SelectAllClickListener(this, text, id));
		} else {
			itemView = inflater.inflate(R.layout.multi_select_dept_item, null,
					false);

			CheckBox cbox = (CheckBox) itemView.findViewById(R.id.cbox_dept);
			TextView deptNameView = (TextView) itemView.findViewById(R.id.tv_dept_name);

			FrameLayout frame = (FrameLayout) itemView.findViewById(R.id.frame_right);

			deptNameView.setText(text);
			deptNameView.setTag(id);
			// 设置初始选中的成员
			if (checkedItems.containsKey(id)) {
				cbox.setChecked(true);
			} else {
				cbox.setChecked(false);
			}
			itemView.setOnClickListener(new MemberCheckClickListener(this, cbox, id,text));

			frame.setOnClickListener(new DeptClickListener(this, text, id));
		}
		return itemView;
	}

	/**
	 * 加载下一层部门
	 * 
	 * @param id
	 */
	void loadDepartments(String id) {
		// Runs a cursor query for the given id in the background, and OrgTreeCursorCallback
		// handles the result.
		executeTask(new CursorQueryCallable(this,id),new OrgTreeCursorCallback(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);
		titleName = (TextView) findViewById(R.id.tv_title_name);

		titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		treeList = (ListView) findViewById(R.id.list_tree);
		titleScroll = (HorizontalScrollView) findViewById(R.id.hsv_title);
		editControl = (MultEditControlView) findViewById(R.id.viewgroup);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);

		// 设置标题
		int subType = getIntent().getIntExtra("_sub_type", 0);
		if (subType == 1) {
			titleName.setText(R.string.select_range);
		} else if (subType == 2) {
			titleName.setText(R.string.exam_member);
		} else if (subType == 3) {
			titleName.setText(R.string.owner);
		} else if (subType == 4) {
			titleName.setText(R.string.select_cc_person);
		} else if (subType == 5) {
			titleName.setText(R.string.select_next_person);
		}

		// 初始化选中的items
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Every extra except "_type" and "_sub_type" is taken as a preselected id (the key)
			// with its display name (the value), and is added both to checkedItems and to the edit
			// control.
			for (String key : extras.keySet()) {
				if (!"_type".equals(key) && !"_sub_type".equals(key)) {
					checkedItems.put(key, extras.getString(key));
					editControl.addItemView(extras.getString(key), key);
				}
			}
		}
	}

	/***
	 * 搜索
	 * 
	 * @param text
	 */
	final void loadMembers(String text) {
		clearTree();
		executeTask(new SearchCursorCallable(this,text),new SearchCursorCallback(this));
	}

	private void bindListeners() {
		treeList.setOnItemClickListener(new OrgTreeDeptItemClickListener(this));
		editControl.setOnRemoveListener(new ItemCheckListener(this));
		editControl.setOnTextChangedListener(new OrgTreeSearchTextWatcher(this));
		saveFrame.setOnClickListener(new RefreshClickListener(this));
	}

	private void initData() {
		loadRootLevel();
	}

	/**
	 * 清空数据、标题
	 */
	private void clearTree() {
		// Each header view is detached before the map is cleared. Closing the old cursor and
		// dropping the adapter lets the next load install a fresh one.
		if (treeList.getHeaderViewsCount() > 0 && headerViews.size() > 0) {
			for (View headerView : (Collection<View>) headerViews.values()) {
				treeList.removeHeaderView(headerView);
			}
		}
		headerViews.clear();
		if (adapter != null) {
			if (adapter.getCursor() != null) {
				adapter.getCursor().close();
			}
			adapter = null;
		}
	}

	private void loadRootLevel() {
		// The root title is added before the root level is loaded with a null id.
		addTitleItem(getResources().getString(R.string.link_man), "");
		loadTreeLevel(null);
	}

	/**
	 * 返回选择结果
	 */
	final void confirmSelection() {
		// With nothing selected, the activity finishes without setting a result.
		if (checkedItems == null || checkedItems.size() == 0) {
			finish();
			return;
		}
		Bundle selection = new Bundle();
		// Copies each id-to-name pair into the result bundle as strings.
		for (Object key : checkedItems.keySet()) {
			selection.putString((String) key, (String) checkedItems.get(key));
		}
		Intent data = new Intent();
		data.putExtras(selection);
		setResult(RESULT_OK, data);
		UiUtils.showKeyboard(this);
		finish();
	}

	@Override
	public void back(View v) {
		// Leaves directly when nothing is selected. Otherwise it asks the user to confirm before
		// discarding the selection.
		if (checkedItems.isEmpty()) {
			super.back(v);
			return;
		}
		UiUtils.showConfirmDialog(this, R.string.tip, R.string.exit_operation,
				new ConfirmExitListener(this), new DialogNoOpListener(this), null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mult_tree);
		initViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		headerViews.clear();
		// checkedItems is static, so it is cleared here; otherwise the next instance would start
		// with this one's selection.
		checkedItems.clear();
		super.onDestroy();
	}
}
