/*
 * Lets the user pick a notebook or a custom directory, depending on the "_type" extra, from an
 * OpMultTreeView. onCreate sets up the views, starts a background load of books and then binds the
 * tree-operation and add listeners. The adapter field is shared with those callback and listener
 * classes, and its selection is cleared in onDestroy.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.RadioSelectAdapter;
import com.alvivia.acloud.os.ui.control.OpMultTreeView;

/**
 * 选择笔记本、自定义目录
 */
public class SelectBookActivity extends InnerParentActivity {

	/**
	 * 标签
	 */
	private TextView titleView;

	/**
	 * 展示笔记本目录的树容器
	 */
	OpMultTreeView treeView;

	/**
	 * 笔记本适配器
	 */
	RadioSelectAdapter adapter;

	/**
	 * 添加容器
	 */
	private FrameLayout addFrame;

	/**
	 * 数据类型?既笔记本还是自定义目录
	 */
	String bookType;

	/**
	 * 当前所有笔记本目录的节点的id
	 */
	String dataId;

	private void loadBooks(final boolean showAll) {
		// The load runs in the background, with separate callbacks for the result and for an
		// error.
		BookCursorCallable callable = new BookCursorCallable(this, showAll);
		executeTask(callable, new BookCursorCallback(this),new BookErrorCallback(this));
	}

	/**
	 * 初始化UI组件
	 */
	private void initViews() {
		treeView = (OpMultTreeView) findViewById(R.id.tree_list);
		treeView.setCollExBackground(R.drawable.bg_list_item);
		treeView.setPermissions(0, 0, 1, 1, 1);

		titleView = (TextView) findViewById(R.id.tview_select_book);

		bookType = getIntent().getStringExtra("_type");
		dataId = getIntent().getStringExtra("_data");

		addFrame = (FrameLayout) findViewById(R.id.frame_add);

		// Only "B21" gets the custom-directory title. Every other value, including null, gets the
		// notebook title.
		if ("B21".equals(bookType)) {
			// 自定义目录
			titleView.setText(R.string.custombook);
		} else {
			titleView.setText(R.string.notebook);// 笔记本
		}
	}

	private void bindListeners() {
		treeView.setOnOperationListener(new SelectBookListener(this));
		addFrame.setOnClickListener(new SelectBookClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_book);
		initViews();
		// The load is started with showAll false, before the listeners are bound.
		loadBooks(false);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// adapter stays null until a load has set it, hence the check.
		if (adapter != null) {
			adapter.clearSelection();
		}
		super.onDestroy();
	}
}
