/*
 * Directory manager that shows one or two DirListFragment pages in a pager, chosen by the "_type"
 * extra. "B11" or "B21" shows only that page, hides the tabs and cursor and sets a matching title;
 * any other value, null included, shows both pages behind two tabs. Tab clicks move the pager, and
 * page changes go to BookPageListener. When a request with code 29 comes back with RESULT_OK, the
 * fragment on the current page reloads its directories.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.control.CustomViewPager;
import com.alvivia.acloud.os.ui.fragment.DirListFragment;
import com.alvivia.acloud.os.ui.fragment.SpinnerFragment;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BookActivity extends InnerParentActivity implements View.OnClickListener {

	RadioGroup tabGroup;
	private RadioButton tab1;
	private RadioButton tab2;
	private RadioButton tab3;
	private RadioButton tab4;
	CustomViewPager pager;
	private TabPagerAdapter pagerAdapter;
	ImageView cursor;
	/**
	 * Width of the tab cursor, set to half the screen width in initViews.
	 */
	int cursorWidth;
	int offset = 0;// 动画图片偏移量
	int pageIndex = 0;
	private TextView titleView;
	private TextView addView;

	/**
	 * The directory type travels in the fragment's arguments under "_type".
	 */
	private SpinnerFragment createFragment(String dirType) {
		Bundle params = new Bundle();
		params.putString("_type", dirType);
		SpinnerFragment fragment = new DirListFragment();
		fragment.setArguments(params);
		return fragment;
	}

	private void initViews() {
		addView = (TextView) findViewById(R.id.tv_add);
		titleView = (TextView) findViewById(R.id.tv_title);
		tabGroup = (RadioGroup) findViewById(R.id.rbtn_group);
		tab1 = (RadioButton) findViewById(R.id.rbtn1);
		tab2 = (RadioButton) findViewById(R.id.rbtn2);
		tab3 = (RadioButton) findViewById(R.id.rbtn3);
		tab4 = (RadioButton) findViewById(R.id.rbtn4);
		cursor = (ImageView) findViewById(R.id.iv_cursor);
		tab1.setText(R.string.notebook);
		tab2.setText(R.string.custombook);
		UiUtils.hideView(tab3);
		UiUtils.hideView(tab4);
		UiUtils.showView(addView);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// One cursor per tab, and there are two visible tabs.
		cursorWidth = screenW / 2;
		// Because the cursor width equals half the screen, this is always 0; for a 1081px screen,
		// 1081/2 = 540, and (540 - 540)/2 = 0.
		offset = (screenW / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
		int height = getResources().getDimensionPixelSize(R.dimen.two);
		// The cursor is resized to half the screen width and R.dimen.two tall.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(cursorWidth, height);
		cursor.setLayoutParams(param);
		String type = getIntent().getStringExtra("_type");
		// A single-type screen does not need tab switching, so the tabs and cursor are hidden.
		if ("B11".equals(type)) {
			UiUtils.hideView(tabGroup);
			UiUtils.hideView(cursor);
			titleView.setText(R.string.notebook);
		} else if ("B21".equals(type)) {
			UiUtils.hideView(tabGroup);
			UiUtils.hideView(cursor);
			titleView.setText(R.string.custombook);
		} else {
			titleView.setText(R.string.dir_manager);
			UiUtils.showView(tab1);
			UiUtils.showView(tab2);
			UiUtils.showView(cursor);
		}
		// Looked up last, but still before initListeners and initPager use it.
		pager = (CustomViewPager) findViewById(R.id.customer_pager);
	}

	private void initListeners() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		pager.setOnPageChangeListener(new BookPageListener(this));
		addView.setOnClickListener(new NewDirClickListener(this));
	}

	private void initPager() {
		List fragments = new ArrayList();
		String type = getIntent().getStringExtra("_type");
		// The page list mirrors initViews: one page for a single type, otherwise the "B11" page at
		// index 0 and "B21" at index 1, matching the tabs.
		if ("B11".equals(type) || "B21".equals(type)) {
			fragments.add(createFragment(type));
		} else {
			fragments.add(createFragment("B11"));
			fragments.add(createFragment("B21"));
		}
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Reloads only the page on screen, with loadDirs(false).
			case 29:
				int current = pager.getCurrentItem();
				// initPager builds only DirListFragment pages, and this cast depends on that.
				DirListFragment fragment = (DirListFragment) pagerAdapter.getItem(current);
				fragment.loadDirs(false);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rbtn1:
			pager.setCurrentItem(0);
			break;
		case R.id.rbtn2:
			// Index 1 exists only in the two-page layout, and that is the only layout where this
			// tab is visible.
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_manager);
		// This order matters: initListeners needs the pager found by initViews, and initPager sets
		// its adapter.
		initViews();
		initListeners();
		initPager();
	}

}
