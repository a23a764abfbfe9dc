package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.AppListAdapter;
import com.alvivia.acloud.os.ui.adapter.NoteListCallback;
import com.alvivia.acloud.os.ui.adapter.ViewPagerAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用: the main screen's "notes" tab. The work types (B12) as tiles, eight to a page, each opening
 * its screen (CategoryClickListener), and below them the recent items of the server
 * (JsonItemDataGetRecentList), pulled to refresh and paged at the end of the list.
 */
public class ApplicationActivity extends InnerParentActivity implements NoteListCallback {

	/** Number of tile pages, set by PagedGridCallback. */
	static int pageCount;

	Cursor cursor;
	List pageViews = new ArrayList();
	LayoutInflater inflater;
	ViewPagerAdapter pagerAdapter;
	ViewPager pager;
	LinearLayout indicatorLayout;
	AppListAdapter adapter;
	CustomListView listView;
	Condition condition;
	String[] userInfo;
	ApplicationMessageHandler handler;
	boolean refreshing;

	private void initViews() {
		inflater = LayoutInflater.from(this);
		pager = (ViewPager) findViewById(R.id.vp_app_type);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_page_indicator);
		listView = (CustomListView) findViewById(R.id.lv_recent);
	}

	private void bindListeners() {
		findViewById(R.id.tv_edit).setOnClickListener(new OpenWorkManagerClickListener(this));
		pager.setOnPageChangeListener(new AppPageChangeListener(this));
		listView.setonRefreshListener(new ApplicationListListener(this));
		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	/** Loads the tiles from the local types (synced from the server when there are none, or on refresh). */
	final void loadTypes(boolean refresh) {
		executeTask(new ReloadCursorTask(this, refresh), new PagedGridCallback(this), new ErrorLogCallback(this));
	}

	/**
	 * Loads the recent items: the first page on refresh, else the next one (the server pages on
	 * the stamp that the last load kept).
	 */
	final void loadPage(boolean refresh, boolean loadMore) {
		executeTask(new ApplicationListTask(this, refresh || !loadMore), new AppListCallback(this, refresh),
				new ApplicationErrorCallback(this));
	}

	final void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/** One dot per tile page, the current one focused. */
	final void updateIndicators(int count) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this);
			dot.setPadding(4, 4, 4, 4);
			dot.setImageResource(i == pager.getCurrentItem() ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator_unfocused);
			indicatorLayout.addView(dot);
		}
		indicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
	}

	/** The tiles are up: the recent items load next, through the list's pull-to-refresh. */
	final void onPagesReady() {
		if (!refreshing) {
			listView.startRefresh();
		}
	}

	public final void openActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	final Activity getCurrentActivity() {
		return this;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 1: the work types were reordered (WorkManagerActivity); 2: an item was opened
		if (requestCode == 1) {
			loadTypes(false);
		} else if (requestCode == 2) {
			listView.startRefresh();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application);
		handler = new ApplicationMessageHandler(this);
		initViews();
		bindListeners();
		loadTypes(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}
}
