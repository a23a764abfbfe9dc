/*
 * Edits a reminder for one item: its date, time, public or private choice, and reminder state.
 * onViewCreated binds the views, sets the initial expanded and enabled state from the "_data" and
 * "_type" arguments, attaches the listener classes, and then runs WarnModelLoader with
 * WarnModelCallback to fill the views. The date and time listeners open CustomDateTimer with
 * request codes 1 and 2. onActivityResult routes the answers to applyDateResult and
 * applyTimeResult, which write into the shared calendar. buildWarnModel reads the controls and
 * that calendar back into a new WarnModel. The listener classes in this package read and write the
 * package-private fields directly.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Calendar;
import java.util.Locale;

public class NewNoticeFragment extends SpinnerFragment {
	LinearLayout warnLayout;

	CheckBox warnCheckBox;

	private RelativeLayout checkboxContainer;

	TextView startDateText;

	TextView startTimeText;

	private RadioButton publicButton, privateButton;

	private RadioButton doingButton, stopButton, didButton;

	RadioGroup publishGroup;

	RadioGroup warnStateGroup;

	ImageView expandIcon;

	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;

	/**
	 * Holds 1 when the reminder checkbox is checked and 0 otherwise, and only refreshWarnLayout
	 * updates it. buildWarnModel relies on it being current, so refreshWarnLayout must run after
	 * every checkbox change.
	 */
	private int warnFlag;

	/**
	 * Holds the chosen reminder date and time, starting at the current moment. The apply methods
	 * and WarnModelCallback write to it, and buildWarnModel and the picker listeners read it.
	 */
	Calendar calendar = Calendar.getInstance(Locale.CHINA);

	/**
	 * The listeners set this to true on any user edit, and isChanged reports it.
	 */
	boolean changed;

	/**
	 * Stays empty until WarnModelCallback copies in the loaded model's id, and buildWarnModel
	 * passes it on.
	 */
	String itemId = "";

	/**
	 * Each RadioGroup and each of its buttons is toggled separately, because enabling or disabling
	 * a ViewGroup does not reach its children.
	 */
	private void setControlsEnabled(boolean enabled) {
		startDateText.setEnabled(enabled);
		startTimeText.setEnabled(enabled);
		warnStateGroup.setEnabled(enabled);
		publishGroup.setEnabled(enabled);
		publicButton.setEnabled(enabled);
		didButton.setEnabled(enabled);
		doingButton.setEnabled(enabled);
		privateButton.setEnabled(enabled);
		stopButton.setEnabled(enabled);
	}

	private void bindListeners() {
		warnStateGroup.setOnCheckedChangeListener(new WarnGroupListener(this));
		publishGroup.setOnCheckedChangeListener(new PublishGroupListener(this));
		startDateText.setOnClickListener(new StartDateClickListener(this));
		startTimeText.setOnClickListener(new StartTimeClickListener(this));
		checkboxContainer.setOnClickListener(new WarnExpandClickListener(this));
		warnCheckBox.setOnClickListener(new WarnCheckClickListener(this));
	}

	private void loadWarnModel() {
		// Runs WarnModelLoader through DialogUtils.runAsync and hands its result to
		// WarnModelCallback.
		DialogUtils.runAsync(new WarnModelLoader(this), new WarnModelCallback(this),
				null);
	}

	// 刷新提醒布局显示状态、大小
	final void refreshWarnLayout() {
		// A checked box gives warnFlag 1 and the wider max_mp left padding, while an unchecked box
		// gives 0 and cb_left_pad. The reminder inputs are then enabled to match.
		boolean checked = warnCheckBox.isChecked();
		Resources res = getResources();
		int padding;
		if (checked) {
			warnFlag = 1;
			padding = res.getDimensionPixelSize(R.dimen.max_mp);
		} else {
			warnFlag = 0;
			padding = res.getDimensionPixelSize(R.dimen.cb_left_pad);
		}

		warnCheckBox.setPadding(padding, 0, 0, 0);
		setControlsEnabled(checked);
	}

	// 用当前控件的值填充提醒模式
	public WarnModel buildWarnModel() {
		// Creates a fresh model on each call, so state from earlier calls never leaks into the
		// result.
		WarnModel model = new WarnModel();
		model.itemId = itemId;

		// 获取状态
		switch (publishGroup.getCheckedRadioButtonId()) {
		case R.id.rbtn_public:
			model.isPublish = 1;
			break;

		case R.id.rbtn_private:
			model.isPublish = 0;
			break;

		// When neither publish button is checked, the model falls back to private (0).
		default:
			model.isPublish = 0;
		}

		// With the reminder off, warnState is 0 whatever radio button is selected. Otherwise
		// doing, stop and did map to 1, 2 and 3, with 1 as the default. For example, a checked box
		// with stop selected gives 2.
		if (warnFlag == 0) {
			model.warnState = 0;
		} else {
			switch (warnStateGroup.getCheckedRadioButtonId()) {
			case R.id.rbtn_doing:
				model.warnState = 1;
				break;

			case R.id.rbtn_stop:
				model.warnState = 2;
				break;

			case R.id.rbtn_did:
				model.warnState = 3;
				break;

			default:
				model.warnState = 1;
			}
		}

		// 设置提醒类型
		if (warnCheckBox.isChecked()) {
			// warnType is only ever set to 1 here. An unchecked box leaves WarnModel's default in
			// place.
			model.warnType = 1;
		}

		// 设置提醒时间
		String warnDate = DateUtils.formatDate(calendar.getTime(),
				"yyyy-MM-dd HH:mm");
		// The pattern "yyyy-MM-dd HH:mm" has exactly one space, so divided has two entries: the
		// date part and the time part. The warn and remind fields both receive these same two
		// strings.
		String[] divided = warnDate.split(" ");
		model.warnDate = divided[0];
		model.warnTime = divided[1];

		model.remindDate = divided[0];
		model.remindTime = divided[1];

		return model;
	}

	public void applyDateResult(Intent data) {
		// The picker returns its values as strings. A missing or non-numeric extra makes
		// Integer.valueOf throw NumberFormatException.
		year = data.getStringExtra("year");
		month = data.getStringExtra("month");
		day = data.getStringExtra("day");

		calendar.set(Calendar.YEAR,  Integer.valueOf(year).intValue());
		// The picker's month is 1-based and Calendar.MONTH is 0-based, so a "3" becomes 2, which
		// is March.
		calendar.set(Calendar.MONTH, Integer.valueOf(month).intValue() - 1);
		calendar.set(Calendar.DATE,  Integer.valueOf(day).intValue());
		startDateText.setText(DateUtils.formatDate(calendar.getTime(),
				"yyyy年MM月dd日"));
	}

	public void applyTimeResult(Intent data) {
		hour = data.getStringExtra("hour");
		minute = data.getStringExtra("minute");
		// HOUR_OF_DAY takes 0–23. Seconds and milliseconds keep their earlier values.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour).intValue());
		calendar.set(Calendar.MINUTE, Integer.valueOf(minute).intValue());
		startTimeText.setText(DateUtils.formatDate(calendar.getTime(),
				"HH时mm分"));
	}

	public void expandWarnLayout() {
		UiUtils.showView(warnLayout);
		if (null != expandIcon) {
			expandIcon.setImageResource(R.drawable.expand);
		}
	}

	public void collapseWarnLayout() {
		UiUtils.hideView(warnLayout);
		if (null != expandIcon) {
			expandIcon.setImageResource(R.drawable.collapse);
		}
	}

	public boolean isChanged() {
		return changed;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker leaves both the calendar and the displayed text unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Codes 1 and 2 match the request codes used by StartDateClickListener and
		// StartTimeClickListener.
		switch (requestCode) {
		case 1:
			applyDateResult(data);
			break;
		case 2:
			applyTimeResult(data);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.new_notic, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		startDateText = (TextView) view.findViewById(R.id.tv_start_date);
		startTimeText = (TextView) view.findViewById(R.id.tv_start_time);

		checkboxContainer = (RelativeLayout) view
				.findViewById(R.id.relative_checkbox);
		warnLayout = (LinearLayout) view.findViewById(R.id.linear_warn);
		warnCheckBox = (CheckBox) view.findViewById(R.id.checkbox_wran);
		warnStateGroup = (RadioGroup) view.findViewById(R.id.warn_group);
		doingButton = (RadioButton) warnStateGroup
				.findViewById(R.id.rbtn_doing);
		stopButton = (RadioButton) warnStateGroup.findViewById(R.id.rbtn_stop);
		didButton = (RadioButton) warnStateGroup.findViewById(R.id.rbtn_did);

		publishGroup = (RadioGroup) view.findViewById(R.id.publish_group);
		publicButton = (RadioButton) publishGroup
				.findViewById(R.id.rbtn_public);
		privateButton = (RadioButton) publishGroup
				.findViewById(R.id.rbtn_private);

		expandIcon = (ImageView) view.findViewById(R.id.img_ec);
		// getArguments() must not be null here. A missing "_data" key reads as false, so the
		// layout starts collapsed.
		if (getArguments().getBoolean("_data")) {
			UiUtils.showView(warnLayout);
			expandIcon.setImageResource(R.drawable.expand);
		} else {
			UiUtils.hideView(warnLayout);
			expandIcon.setImageResource(R.drawable.collapse);
		}

		// When "_type" is true, the expand icon is hidden and the container is disabled, so its
		// click listener does not fire and the layout cannot be toggled.
		if (getArguments().getBoolean("_type")) {
			UiUtils.hideView(expandIcon);
			checkboxContainer.setEnabled(false);
		} else {
			UiUtils.showView(expandIcon);
			checkboxContainer.setEnabled(true);
		}

		bindListeners();
		// Loading starts only after every view field is bound, because the callback writes to
		// those views.
		loadWarnModel();
	}
}
