/*
 * Shows a one-page list of future items for the target whose id is kept in waitView's tag, with
 * the four time tabs and their cursor set up but locked. onCreate sizes the cursor first, then
 * finds the views, locks the tabs, starts an async loader and binds listeners. initPager builds
 * the single WaitFutureFragment from the tag and animates the cursor one tab to the right.
 * startSelectMember opens SelectNextMember with request 3, whose result updates the tag and the
 * fragment, and a result code 26 from a detail screen reloads or updates the fragment when its
 * item matches the tag.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.control.CustomViewPager;
import com.alvivia.acloud.os.ui.fragment.WaitFutureFragment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitNewActivity extends InnerParentActivity implements
		View.OnClickListener {
	// 滑动或子条目的viewPager控件
	CustomViewPager viewPager;
	RadioGroup timeGroup;
	private RadioButton pastTimeButton;
	private RadioButton todayButton;
	private RadioButton futureButton;
	private RadioButton completeButton;
	TextView waitView;
	private TextView newView;
	// 子条目滑动项
	private TabPagerAdapter pagerAdapter;
	/**
	 * Holds only listFragment, so the adapter has one page whatever index the tabs ask for.
	 */
	private List fragments;
	private Bundle args;
	WaitFutureFragment listFragment;
	private String itemId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_new);
		// 初始化游标
		this.initCursor();
		// findViews runs lockTimeSelection, which hides cursorView, so initCursor has to run
		// before it.
		findViews();
		bindListeners();
	}

	private void bindListeners() {
		pastTimeButton.setOnClickListener(this);
		todayButton.setOnClickListener(this);
		futureButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		// 监听分组滑动切换
		viewPager.setOnPageChangeListener(new WaitNewPageChangeListener(
				this));
		// 监听对象选择
		waitView.setOnClickListener(new WaitNewCancelListener(this));
		// 新加
		newView.setOnClickListener(new WaitNewAddListener(this));
	}

	/**
	 * 选择成员
	 */
	final void startSelectMember() {
		// The current title and the tag id (empty when no tag is set) go out as the "_data" pair,
		// answered in onActivityResult under request 3.
		final Intent intent = new Intent();
		String waitTitle = waitView.getText().toString();
		Object idObject = waitView.getTag();
		String waitId = idObject == null ? "" : idObject.toString();
		intent.putExtra("_type", true);
		intent.putExtra("_show", true);
		intent.putExtra("_data", new String[] { waitId, waitTitle });
		intent.setClass(this, SelectNextMember.class);
		startActivityForResult(intent, 3);
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		pastTimeButton = (RadioButton) findViewById(R.id.rbtn_past_time);
		todayButton = (RadioButton) findViewById(R.id.rbtn_today_time);
		futureButton = (RadioButton) findViewById(R.id.rbtn_future_time);
		completeButton = (RadioButton) findViewById(R.id.rbtn_complate_time);
		waitView = (TextView) findViewById(R.id.tv_wait);
		viewPager = (CustomViewPager) findViewById(R.id.vp_wait);
		timeGroup = (RadioGroup) findViewById(R.id.rbtn_group);
		newView = (TextView) findViewById(R.id.tv_new);
		// 锁定时间选择
		lockTimeSelection();
		initData();
	}

	/**
	 * 初始化滑动界面
	 */
	final void initPager() {
		// 将要分页显示的View装入数组中
		fragments = new ArrayList();
		args = new Bundle();
		// Requires waitView's tag to be set, since its toString() is taken directly.
		itemId = waitView.getTag().toString();
		args.putString("_itemId", itemId);
		listFragment = new WaitFutureFragment();
		listFragment.setArguments(args);
		fragments.add(listFragment);
		// 填充ViewPager的数据适配器
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		currentPage = 0;
		viewPager.setCurrentItem(2, true);
		timeGroup.check(R.id.rbtn_future_time);
		// For a 1080 px wide screen, each tab is 270 px and cursorOffset is (270 - 120) / 2 = 75.
		// That gives tabOffset = 2 * 75 + 120 = 270, which is one tab width.
		int tabOffset = cursorOffset * 2 + cursorWidth; // 两个相邻页面的偏移量
		// 创建移动动画
		Animation animation = new TranslateAnimation(cursorOffset, tabOffset,
				0, 0);
		// Keeps the cursor at its end position once the 300 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorView.startAnimation(animation);
	}

	private void initData() {
		// Runs the category loader asynchronously, with a success callback and an error handler.
		DialogUtils.runAsync(new WaitNewCategoryLoader(this),
				new WaitNewCategoryCallback(this), new WaitNewErrorHandler(this));
	}

	/**
	 * 游标含蓄tab切换
	 */
	ImageView cursorView;
	int cursorWidth;// 游标宽度
	int cursorOffset = 0;// 动画图片偏移量
	int currentPage = 0;

	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.iv_cursor);
		cursorWidth = 120;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Four tabs share the screen width and the cursor is centred in the first one; a tab
		// narrower than 120 px makes the offset negative.
		int tabWidth = metrics.widthPixels / 4;
		// 游标标头偏移范围
		cursorOffset = (tabWidth - cursorWidth) / 2;
		Matrix startPos = new Matrix();
		startPos.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(startPos); // 设置动画初始位置
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 锁定时间选择
	 */
	public void lockTimeSelection() {
		// The future tab is forced and the group, cursor, buttons and swiping are all turned off,
		// so onClick never receives a tab click.
		this.timeGroup.check(R.id.rbtn_future_time);
		UiUtils.hideView(this.timeGroup);
		this.pastTimeButton.setEnabled(false);
		this.todayButton.setEnabled(false);
		this.futureButton.setEnabled(false);
		this.completeButton.setEnabled(false);
		UiUtils.hideView(cursorView);
		this.viewPager.setCurrentItem(2);
		this.viewPager.setDisableScroll(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The outer switch is on resultCode: RESULT_OK carries the selection for request 3, and 26
		// is the code the detail screen sets after a save.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {// 根据上面发送过去的请求吗来区别
			case 3:
				try {
					// The catch covers a null intent or a result array shorter than two entries.
					String[] result = data.getStringArrayExtra("_data");
					waitView.setText(result[1]);
					waitView.setTag(result[0]);
					itemId = result[0];
					listFragment.setItemId(itemId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			break;
		case 26:
			switch (requestCode) {
			case 26:
				// The keys match those set by WaitDetailActivity, including the "itemtId"
				// spelling; itemId is overwritten even when nothing was saved.
				boolean isSaved = data.getBooleanExtra("isSave", false);
				boolean isNewItem = data.getBooleanExtra("isNew", false);
				String resultItemId = data.getStringExtra("itemtId");
				String currentItemId = waitView.getTag().toString();
				itemId = resultItemId;
				if (!isSaved || HtmlTextUtils.isBlank(resultItemId)) {
					break;
				}
				// Only a result for the current target changes the list: a new item reloads it, an
				// edited one resets the item id.
				if (currentItemId.equals(resultItemId)) {
					if (isNewItem) {// 新增
						listFragment.reload(resultItemId);
					} else {// 更新
						listFragment.setItemId(resultItemId);
					}
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 处理切换事件
	 */
	@Override
	public void onClick(View v) {
		// Maps the four tab buttons to pages 0 to 3.
		switch (v.getId()) {
		case R.id.rbtn_past_time:
			viewPager.setCurrentItem(0, true);
			break;
		case R.id.rbtn_today_time:
			viewPager.setCurrentItem(1, true);
			break;
		case R.id.rbtn_future_time:
			viewPager.setCurrentItem(2, true);
			break;
		case R.id.rbtn_complate_time:
			viewPager.setCurrentItem(3, true);
			break;
		default:
			break;
		}
	}
}
