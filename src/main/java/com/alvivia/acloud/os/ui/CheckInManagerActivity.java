/*
 * Runs the attendance screen, where the user signs in and out. On create it finds the views,
 * disables both buttons and starts two loads whose callback objects receive the results. A sign-in
 * or sign-out press disables its button and opens the map picker with request 5 or 6.
 * onActivityResult checks the returned location and today's stored state. It then either opens the
 * camera with request 2 or 3, when the button's tag asks for a photo, or saves at once. The
 * location and photoName fields carry values across these result steps, and markSignedIn and
 * markSignedOut lock a button once its record is shown.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class CheckInManagerActivity extends InnerParentActivity implements
		View.OnClickListener {

	TextView inTimeView;
	TextView outTimeView;
	TextView checkSetView;
	Button signInButton;
	Button signOutButton;
	/**
	 * Image file name for the camera step; every click resets it to null, and only the photo
	 * branches in onActivityResult set it.
	 */
	String photoName;

	/**
	 * Appended to today's yyyy-MM-dd string to form the preference key read for the daily sign
	 * state.
	 */
	String dateSuffix = "";

	private TextView visitSearchView;
	private TextView attendanceSearchView;
	private TextView visitSignView;
	/**
	 * The last location parsed from a map picker result, kept in a field so it is still held after
	 * the camera round trip.
	 */
	LocationBody location;

	/**
	 * Starts the settings load, then the state load; each reports through its own callback object
	 * rather than returning a value.
	 */
	private void loadData() {
		loadAttendance(true);
		loadAttendanceState();
	}

	private void bindListeners() {
		checkSetView.setOnClickListener(this);
		visitSearchView.setOnClickListener(this);
		attendanceSearchView.setOnClickListener(this);
		visitSignView.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		signOutButton.setOnClickListener(this);
	}

	private void initViews() {
		inTimeView = (TextView) findViewById(R.id.tv_in_time);
		outTimeView = (TextView) findViewById(R.id.tv_out_time);
		checkSetView = (TextView) findViewById(R.id.tv_check_set);
		visitSearchView = (TextView) findViewById(R.id.tv_visit_search);
		attendanceSearchView = (TextView) findViewById(R.id.tv_attendance_search);
		visitSignView = (TextView) findViewById(R.id.tv_sign_visit);
		signInButton = (Button) findViewById(R.id.btn_sign_in);
		signOutButton = (Button) findViewById(R.id.btn_sign_out);
		// Both buttons start disabled; within this class they are enabled again only in
		// onActivityResult.
		signInButton.setEnabled(false);
		signOutButton.setEnabled(false);
	}

	/**
	 * Runs the check-in settings load; request 4 calls it again when the settings screen returns
	 * OK.
	 */
	private void loadAttendance(final boolean isLoad) {
		runTask(new LoadCheckInSettingsTask(CheckInManagerActivity.this),
				new CheckInSettingsCallback(CheckInManagerActivity.this));
	}

	private void saveAttendance(final boolean isCheckIn) {

		// The timestamp is taken once and given to both the task and the success callback, so both
		// use the same instant.
		String checkInTime = DateUtils.getNowDateTime();
		// isCheckIn is true for sign-in and false for sign-out, and the error callback gets it too
		// so it knows which action failed.
		runProgressTask(R.string.nullvalue, R.string.saving, new CheckInTask(
				CheckInManagerActivity.this, isCheckIn, checkInTime), // Builder
				new CheckInCallback(CheckInManagerActivity.this, isCheckIn,
						checkInTime), // Success
				new CheckInErrorCallback(CheckInManagerActivity.this,
						isCheckIn));
	}

	private void loadAttendanceState() {
		runTask(new LoadAttendanceTask(CheckInManagerActivity.this),
				new AttendanceStateCallback(CheckInManagerActivity.this));
	}

	/**
	 * Sets defaults: the times to show, photo flags of false so onActivityResult skips the camera,
	 * and a hidden settings entry.
	 */
	final void initTags() {
		inTimeView.setTag("09:00");
		outTimeView.setTag("18:00");
		signInButton.setTag(false);
		signOutButton.setTag(false);
		UiUtils.setInvisible(checkSetView);
	}

	@Override
	public void back(View view) {
		// When started with _warn set, the app's launch intent is started in a new task before the
		// usual back handling runs.
		if (getIntent().getBooleanExtra("_warn", false)) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		}
		super.back(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Requests 2 and 3 are camera returns: the photo was taken, so the save runs for
			// sign-in or sign-out.
			case 2:
				saveAttendance(true);
				break;
			case 3:
				saveAttendance(false);
				break;
			case 4:
				loadAttendance(false);
				break;
			// Request 5 is the sign-in location; a missing location or blank address re-enables
			// the button and stops.
			case 5:
				String inLocationJson = data.getStringExtra("_data");
				location = JsonUtils.fromJson(inLocationJson, LocationBody.class);
				if (location == null
						|| HtmlTextUtils.isBlank(location.getAddress())) {
					signInButton.setEnabled(true);
					messageHandler.showMessage(R.string.un_gps);
					break;
				}
				String inDate = DateUtils.formatNow("yyyy-MM-dd");
				// Today's state gates each action: above 0 blocks sign-in and above 1 blocks
				// sign-out. For example, a state of 1 refuses a second sign-in but lets sign-out
				// go ahead.
				int inState = PrefsUtils.getIntPref(appContext, inDate
						+ dateSuffix, 0);
				if (inState > 0) {
					signInButton.setEnabled(true);
					messageHandler.showMessage(R.string.check_in_ok);
					break;
				}
				// The tag holds a Boolean photo flag, and a null tag counts as no photo; with the
				// flag set, the save waits for the camera result on request 2.
				boolean inNeedsPhoto = signInButton.getTag() != null
						&& (Boolean) signInButton.getTag();
				if (inNeedsPhoto) {
					photoName = FileUtils.createImageFileName();
					DialogUtils.startCamera(getActualActivity(), photoName, 2);
				} else {
					saveAttendance(true);
				}
				break;
			case 6:
				String outLocationJson = data.getStringExtra("_data");
				location = JsonUtils
						.fromJson(outLocationJson, LocationBody.class);
				if (location == null
						|| HtmlTextUtils.isBlank(location.getAddress())) {
					signOutButton.setEnabled(true);
					messageHandler.showMessage(R.string.un_gps);
					break;
				}

				String outDate = DateUtils.formatNow("yyyy-MM-dd");
				int outState = PrefsUtils.getIntPref(appContext, outDate
						+ dateSuffix, 0);
				// Sign-out is blocked only once the state passes 1, one step later than sign-in.
				if (outState > 1) {
					signOutButton.setEnabled(true);
					messageHandler.showMessage(R.string.check_out_ok);
					break;
				}

				boolean outNeedsPhoto = signOutButton.getTag() != null
						&& (Boolean) signOutButton.getTag();
				if (outNeedsPhoto) {
					photoName = FileUtils.createImageFileName();
					DialogUtils.startCamera(getActualActivity(), photoName, 3);
				} else {
					saveAttendance(false);
				}
				break;
			}
		} else {
			// The map picker or the camera was cancelled, so re-enable the button that onClick
			// disabled. Other cancelled requests leave the screen unchanged.
			switch (requestCode) {
			case 2:
			case 5:
				signInButton.setEnabled(true);
				break;
			case 3:
			case 6:
				signOutButton.setEnabled(true);
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		photoName = null;
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tv_sign_visit:
			intent.setClass(CheckInManagerActivity.this, VisitActivity.class);
			// Request 1 has no case in onActivityResult, so the visit screen's result changes
			// nothing here.
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_check_set:
			intent.setClass(CheckInManagerActivity.this,
					AttendanceSettingsActivity.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.btn_sign_in:
			// The button stays disabled while the picker is open; onActivityResult re-enables it
			// on a cancel or on a rejected location or state.
			view.setEnabled(false);
			intent.setClass(getApplicationContext(), BaiduMapActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.btn_sign_out:
			view.setEnabled(false);
			intent.setClass(getApplicationContext(), BaiduMapActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.tv_attendance_search:
			intent.setClass(CheckInManagerActivity.this,
					AttendanceActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_visit_search:
			intent.setClass(CheckInManagerActivity.this,
					VisitListActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Disables and relabels the sign-in button and writes the message into the in-time view.
	 */
	final void markSignedIn(final String inMsg, int status) {
		this.signInButton.setEnabled(false);
		this.signInButton.setText(R.string.sign_in_ed);
		this.signInButton.setBackgroundResource(R.drawable.kaoqing);
		// With status 1 the whole message is shown in red; any other status shows plain text.
		if (status == 1) {
			this.inTimeView.setText(HtmlTextUtils.buildColoredStringBuilder(
					appContext, 0, inMsg.length(), inMsg, R.color.red));
		} else {
			this.inTimeView.setText(inMsg);
		}

	}

	/**
	 * Does the same as markSignedIn for sign-out, showing the whole message in red when status is
	 * 1.
	 */
	final void markSignedOut(final String outMsg, int status) {
		this.signOutButton.setEnabled(false);
		this.signOutButton.setText(R.string.sign_out_ed);
		this.signOutButton.setBackgroundResource(R.drawable.kaoqing);
		if (status == 1) {
			this.outTimeView.setText(HtmlTextUtils.buildColoredStringBuilder(
					appContext, 0, outMsg.length(), outMsg, R.color.red));
		} else {
			this.outTimeView.setText(outMsg);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_in_manager);
		initViews();
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first back-key event calls back(null); the event is still passed to super
		// afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			back(null);
		}
		return super.onKeyUp(keyCode, event);
	}

}
