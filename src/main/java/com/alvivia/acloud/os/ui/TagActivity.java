/*
 * Shows note tags and custom tags in a pager, with two radio tabs and an underline cursor. The
 * _type extra picks the mode: B1 or B2 gives a single page of that kind with the tabs and cursor
 * hidden, and any other value gives two pages, B1 then B2. Tab clicks move the pager, and page
 * changes go to TagPageChangeListener, which receives this activity. onCreate must find the views
 * before binding listeners and building the pager, since both use the pager and tab fields.
 */
package com.alvivia.acloud.os.ui;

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
import com.alvivia.acloud.os.ui.fragment.SpinnerFragment;
import com.alvivia.acloud.os.ui.fragment.TagListFragment;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签界面
 * 
 * 
 */
public class TagActivity extends InnerParentActivity implements
		View.OnClickListener {
	RadioGroup tabGroup;

	private RadioButton tab1;

	private RadioButton tab2;

	private RadioButton tab3;

	private RadioButton tab4;

	private CustomViewPager pager;

	private TabPagerAdapter pagerAdapter;

	ImageView cursorImage;

	private TextView titleText;

	/**
	 * 游标偏移
	 */
	int cursorOffset = 0;

	/**
	 * 当前游标序号
	 */
	int currentIndex = 0;

	/**
	 * 页面宽度
	 */
	int pageWidth;

	/**
	 * Every page is a TagListFragment whatever the type; the type reaches it only through the
	 * _type argument.
	 */
	private SpinnerFragment createFragment(String type) {
		Bundle args = new Bundle();
		args.putString("_type", type);
		SpinnerFragment fragment = new TagListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		tabGroup = (RadioGroup) findViewById(R.id.rbtn_group);
		tab1 = (RadioButton) findViewById(R.id.rbtn1);
		tab2 = (RadioButton) findViewById(R.id.rbtn2);
		tab3 = (RadioButton) findViewById(R.id.rbtn3);
		tab4 = (RadioButton) findViewById(R.id.rbtn4);
		cursorImage = (ImageView) findViewById(R.id.iv_cursor);
		tab1.setText(R.string.notetag);
		tab2.setText(R.string.customtag);

		titleText.setText(R.string.tag);

		// Only two tabs are used, so the third and fourth are hidden.
		UiUtils.hideView(tab3);
		UiUtils.hideView(tab4);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Each of the two tabs spans half the screen, and the cursor is sized to match. On a
		// 1080-pixel screen, pageWidth is 540 and the offset is (540 - 540) / 2 = 0, so the cursor
		// starts flush left, 540 wide and R.dimen.two high.
		pageWidth = screenW / 2;
		cursorOffset = (screenW / 2 - pageWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
		int cursorHeight = getResources().getDimensionPixelSize(
				R.dimen.two);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				pageWidth, cursorHeight);
		cursorImage.setLayoutParams(params);

		String type = getIntent().getStringExtra("_type");
		// B1 and B2 show one kind only, so the tabs and cursor are hidden and the title names that
		// kind. Any other value, null included, keeps both tabs, the cursor and the general title.
		if ("B1".equals(type)) {
			UiUtils.hideView(tabGroup);
			UiUtils.hideView(cursorImage);
			titleText.setText(R.string.notetag);
		} else if ("B2".equals(type)) {
			UiUtils.hideView(tabGroup);
			UiUtils.hideView(cursorImage);
			titleText.setText(R.string.customtag);
		} else {
			titleText.setText(R.string.tag);
			UiUtils.showView(tab1);
			UiUtils.showView(tab2);
			UiUtils.showView(cursorImage);
		}

		pager = (CustomViewPager) findViewById(R.id.customer_pager);
	}

	private void bindListeners() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		pager.setOnPageChangeListener(new TagPageChangeListener(this));
	}

	private void setupPager() {
		List frags = new ArrayList<>();

		String type = getIntent().getStringExtra("_type");
		if ("B1".equals(type) || "B2".equals(type)) {
			// Fragment order must match onClick: index 0 is B1 for rbtn1, and index 1 is B2 for
			// rbtn2.
			frags.add(createFragment(type));
		} else {
			frags.add(createFragment("B1"));
			frags.add(createFragment("B2"));
		}

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), frags);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	public void onClick(View v) {
		// Only the first two tabs have this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.rbtn1:
			pager.setCurrentItem(0);
			break;
		case R.id.rbtn2:
			pager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory_manager);
		initViews();
		bindListeners();
		setupPager();
	}
}
