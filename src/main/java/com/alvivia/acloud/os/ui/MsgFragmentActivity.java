/*
 * Builds a message center with six MessageListFragment pages in a ViewPager and six radio buttons
 * that act as tabs. onCreate inflates the layout, finds the views, then attaches listeners, and
 * last starts loading counts, so every view field is set before a listener or callback can run.
 * One click listener serves all six radios, and page changes go to MsgPageChangeListener. showTab
 * shows the frame for a radio id and keeps the radios' checked states in step with it. Message
 * counts come from MsgCountTask through a success and an error callback.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.fragment.MessageListFragment;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgFragmentActivity extends BaseActivity {

	private TabHost tabHost;
	@SuppressLint("UseSparseArrays")
	private Map radioButtonMap = new HashMap();
	private RadioButton allRadio;
	private RadioButton noticRadio;
	private RadioButton discussRadio;
	private RadioButton examineRadio;
	private RadioButton birthdayRadio;
	private RadioButton inviteRadio;
	ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;

	TextView allCountText;
	TextView noticCountText;
	TextView discussCountText;
	TextView examineCountText;
	TextView birthdayCountText;
	TextView inviteCountText;

	FrameLayout allFrame;
	FrameLayout noticFrame;
	FrameLayout discussFrame;
	FrameLayout examineFrame;
	FrameLayout birthdayFrame;
	FrameLayout inviteFrame;

	/**
	 * One listener instance is shared by all six radio buttons.
	 */
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	private void initViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found with findViewById must have setup() called before it is used.
		tabHost.setup();
		viewPager = (ViewPager) findViewById(R.id.msg_pager);
		List fragments = new ArrayList();
		// Each page gets its index as a string for "_type", so page 3 gets "3".
		for (int index = 0; index < 6; index++) {
			Bundle bundle = new Bundle();
			bundle.putString("_type", index + "");
			MessageListFragment contentFragment = new MessageListFragment();
			contentFragment.setArguments(bundle);
			fragments.add(contentFragment);
		}
		pagerAdapter = new TabPagerAdapter(getFragManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		// Each radio is stored in the map under its own view id, giving six entries.
		allRadio = (RadioButton) findViewById(R.id.rbtn_all);
		radioButtonMap.put(R.id.rbtn_all, allRadio);
		noticRadio = (RadioButton) findViewById(R.id.rbtn_notic);
		radioButtonMap.put(R.id.rbtn_notic, noticRadio);
		discussRadio = (RadioButton) findViewById(R.id.rbtn_discuss);
		radioButtonMap.put(R.id.rbtn_discuss, discussRadio);
		birthdayRadio = (RadioButton) findViewById(R.id.rbtn_birthday);
		radioButtonMap.put(R.id.rbtn_birthday, birthdayRadio);
		inviteRadio = (RadioButton) findViewById(R.id.rbtn_invite);
		radioButtonMap.put(R.id.rbtn_invite, inviteRadio);
		examineRadio = (RadioButton) findViewById(R.id.rbtn_examine);
		radioButtonMap.put(R.id.rbtn_examine, examineRadio);

		allCountText = (TextView) findViewById(R.id.all_num);
		noticCountText = (TextView) findViewById(R.id.notic_num);
		discussCountText = (TextView) findViewById(R.id.discuss_num);
		examineCountText = (TextView) findViewById(R.id.examine_num);
		birthdayCountText = (TextView) findViewById(R.id.birthday_num);
		inviteCountText = (TextView) findViewById(R.id.invite_num);

		allFrame = (FrameLayout) findViewById(R.id.frame_all);
		noticFrame = (FrameLayout) findViewById(R.id.frame_notic);
		discussFrame = (FrameLayout) findViewById(R.id.frame_discuss);
		examineFrame = (FrameLayout) findViewById(R.id.frame_examine);
		birthdayFrame = (FrameLayout) findViewById(R.id.frame_birthday);
		inviteFrame = (FrameLayout) findViewById(R.id.frame_invite);
	}

	private void setListeners() {
		allRadio.setOnClickListener(tabClickListener);
		noticRadio.setOnClickListener(tabClickListener);
		discussRadio.setOnClickListener(tabClickListener);
		birthdayRadio.setOnClickListener(tabClickListener);
		inviteRadio.setOnClickListener(tabClickListener);
		examineRadio.setOnClickListener(tabClickListener);
		// Swipes between pages are handled separately from radio clicks.
		viewPager.setOnPageChangeListener(new MsgPageChangeListener(this));
	}

	/** MsgCountTask's counts of each kind go to the callback. */
	private void loadData(ResultCallback callback, ResultCallback errorCallback) {
		runTaskWithError(new MsgCountTask(this), callback, errorCallback);
	}

	private void loadCounts() {
		loadData(new LoadSuccessCallback(this), new LoadErrorCallback(this));
	}

	/**
	 * A tabId matching no case shows no frame, and the loop below then unchecks all six radios.
	 */
	public void showTab(int tabId) {
		switch (tabId) {
		case R.id.rbtn_all:
			UiUtils.showView(allFrame);
			break;
		case R.id.rbtn_notic:
			UiUtils.showView(noticFrame);
			break;
		case R.id.rbtn_discuss:
			UiUtils.showView(discussFrame);
			break;
		case R.id.rbtn_examine:
			UiUtils.showView(examineFrame);
			break;
		case R.id.rbtn_birthday:
			UiUtils.showView(birthdayFrame);
			break;
		case R.id.rbtn_invite:
			UiUtils.showView(inviteFrame);
			break;
		}
		// For example, showTab(R.id.rbtn_notic) shows noticFrame, checks noticRadio and unchecks
		// the other five, because the loop visits every map entry.
		for (Integer radioId : (Set<Integer>) radioButtonMap.keySet()) {
			if (tabId == radioId) {
				((RadioButton) radioButtonMap.get(radioId)).setChecked(true);
			} else {
				((RadioButton) radioButtonMap.get(radioId)).setChecked(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_center);
		initViews();
		setListeners();
		// Counts are requested once for each creation, after all views and listeners are in place.
		loadCounts();
	}
}
