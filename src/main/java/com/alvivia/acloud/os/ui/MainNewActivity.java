/*
 * A five-page main screen built on a ViewPager, with a RadioGroup of five buttons as tabs. Each
 * button click moves the pager to the page with the same index, and MainPageChangeListener
 * receives page changes from the pager. As in MainActivity, onCreate starts NotifactionService and
 * onDestroy stops it. Each onResume starts new status and update threads, and a single back press
 * exits through DialogUtils.exitApp. syncWithDialog shows a progress dialog that cannot be
 * cancelled and hands the task and the dialog to MainNewSyncThread.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.model.BackgroundTask;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.fragment.CalendarTabFragment;
import com.alvivia.acloud.os.ui.fragment.CustomsTabFragment;
import com.alvivia.acloud.os.ui.fragment.HomeFragment;
import com.alvivia.acloud.os.ui.fragment.MembersTabFragment;
import com.alvivia.acloud.os.ui.fragment.NotesTabFragment;
import com.alvivia.acloud.os.ui.service.NotifactionService;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MainNewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The package-private fields are shared with the helper classes constructed with this
	 * activity.
	 */
	Context appContext;
	MainNewHandler mainHandler;
	ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	RadioGroup tabGroup;
	private RadioButton tabButton1;
	private RadioButton tabButton2;
	private RadioButton tabButton3;
	private RadioButton tabButton4;
	private RadioButton tabButton5;

	private void initPages() {
		tabGroup = (RadioGroup) findViewById(R.id.main_group);
		tabButton1 = (RadioButton) tabGroup.findViewById(R.id.rbtn_1);
		tabButton2 = (RadioButton) tabGroup.findViewById(R.id.rbtn_2);
		tabButton3 = (RadioButton) tabGroup.findViewById(R.id.rbtn_3);
		tabButton4 = (RadioButton) tabGroup.findViewById(R.id.rbtn_4);
		tabButton5 = (RadioButton) tabGroup.findViewById(R.id.rbtn_5);

		pager = (ViewPager) findViewById(R.id.viewpager);

		// The order of this list fixes the page indexes used in onClick: 0 home, 1 notes, 2
		// customs, 3 calendar, 4 members.
		List<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new HomeFragment());
		NotesTabFragment notesFragment = new NotesTabFragment();
		// Each tab fragment gets an empty Bundle so that its getArguments() is never null.
		notesFragment.setArguments(new Bundle());
		pages.add(notesFragment);
		CustomsTabFragment customsFragment = new CustomsTabFragment();
		customsFragment.setArguments(new Bundle());
		pages.add(customsFragment);
		CalendarTabFragment calendarFragment = new CalendarTabFragment();
		calendarFragment.setArguments(new Bundle());
		pages.add(calendarFragment);
		MembersTabFragment membersFragment = new MembersTabFragment();
		membersFragment.setArguments(new Bundle());
		pages.add(membersFragment);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pages);
		pager.setAdapter(pagerAdapter);
	}

	private void bindTabs() {
		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		tabButton4.setOnClickListener(this);
		tabButton5.setOnClickListener(this);

		pager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		// Clicks on ids other than the five tab buttons are ignored.
		switch (v.getId()) {
		case R.id.rbtn_1:
			pager.setCurrentItem(0);
			break;
		case R.id.rbtn_2:
			pager.setCurrentItem(1);
			break;
		case R.id.rbtn_3:
			pager.setCurrentItem(2);
			break;
		case R.id.rbtn_4:
			pager.setCurrentItem(3);
			break;
		case R.id.rbtn_5:
			pager.setCurrentItem(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Overridden with an empty body, so a back(View) call from a layout does nothing on this
	 * screen.
	 */
	@Override
	public void back(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
		appContext = getApplicationContext();
		mainHandler = new MainNewHandler(this);
		startService(new Intent(this, NotifactionService.class));

		initPages();
		bindTabs();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// New threads are started on every resume.
		new MainNewStatusThread(this).start();
		new MainNewUpdateThread(this).start();
	}

	@Override
	protected void onDestroy() {
		stopService(new Intent(this, NotifactionService.class));
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A single back press exits through DialogUtils.exitApp and consumes the event; repeated
		// key-ups fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.exitApp(this);
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	protected void syncWithDialog(final BackgroundTask task) {
		ProgressDialog pdialog = UiUtils.createProgressDialog(this);
		pdialog.setCancelable(false);
		pdialog.show();

		// The dialog is passed to the thread together with the task, because the user cannot
		// cancel it.
		Thread syncThread = new MainNewSyncThread(this, task, pdialog);
		syncThread.start();
	}

}
