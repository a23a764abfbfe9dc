/*
 * Shows and edits the attributes of a waiting item: start date and time, end time, status, warning
 * type, linked customer, owners and a publish flag. After onViewCreated binds the views and
 * listeners, onActivityCreated calls loadItem. That call either hands a SyncedNoteLoader to
 * DialogUtils.runAsync and makes the form read-only, or fills editing defaults and starts customer
 * and owner lookups whose callbacks write back through setCustom and setOwnerText. Popup listeners
 * and picker results update the same views and fields. Baselines recorded when values are shown
 * let hasChanges compare the form against them, and the getters read values back from view text
 * and tags.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.ui.OrgTreeActivity;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 重要等待项属性
 */
public class WaitAttributeFragment extends SpinnerFragment {

	private LinearLayout waitAttributeLayout;
	TextView waitDateText;
	TextView waitTimeText;
	TextView endTimeText;
	TextView stateText;
	TextView typeText;
	TextView customText;
	private TextView ownersText;
	private CheckBox checkBox;
	private ImageView customArrow;
	private ImageView ownersArrow;
	PopupWindow dropDownPopup;

	/**
	 * Loaded from R.array.warn_interval in bindViews, and indexed both by note.warnType and by
	 * popup position.
	 */
	String[] warnIntervalNames;
	/**
	 * Index loaded from the note or chosen in the type popup, 0 until either happens. getWarnType returns it.
	 */
	int selectedType = 0;
	/**
	 * Shared with OwnerSyncCallback, which shows owner fetch messages through it.
	 */
	protected MessageHandler messenger = new MessageHandler();
	/**
	 * Set by any RESULT_OK picker result and cleared by setEditable. It is needed because
	 * setOwnerText and setCustom reset their own baselines, so isModified alone would miss a
	 * picked owner or customer.
	 */
	private boolean dirty;
	/**
	 * The trimmed owner text as last set by setOwnerText; isModified compares against it.
	 */
	private String originalOwners;
	/**
	 * The displayed customer text as last set by setCustom, including the "no" fallback.
	 */
	private String originalCustom;
	ImageView typeArrow;
	ImageView stateArrow;
	private RelativeLayout typeLayout;
	private LinearLayout waitEndTimeLayout;
	/**
	 * Loaded from R.array.notice_status; popup position p maps to status p + 1.
	 */
	String[] stateNames;
	// 等待项发布,修改后状态
	private RelativeLayout publishLayout;
	/**
	 * Stays 1 until setPublish changes it; getPublish returns it.
	 */
	private int publish = 1;
	/**
	 * Baseline for publish in isModified, recorded by showNote.
	 */
	private int originalPublish;
	private RelativeLayout stateLayout;
	private RelativeLayout customLayout;
	private RelativeLayout ownersLayout;
	/**
	 * The status as last picked or loaded; isModified compares it with initialWarnStatus, the
	 * note's status recorded by showNote.
	 */
	int currentWarnStatus;
	private int initialWarnStatus;

	/**
	 * Must run before bindListeners and loadItem, since both use the views and name arrays it
	 * assigns; onViewCreated calls it first.
	 */
	private void bindViews(View rootView) {

		warnIntervalNames = getResources().getStringArray(
				R.array.warn_interval);
		stateNames = getResources().getStringArray(R.array.notice_status);

		typeLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_type);
		stateLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_state);
		customLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_custom);
		ownersLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_owners);
		publishLayout = (RelativeLayout) rootView
				.findViewById(R.id.relative_publish);

		// 点击等待时间栏目
		waitAttributeLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_wait_attribute);
		waitDateText = (TextView) rootView.findViewById(R.id.tv_wait_date);
		waitTimeText = (TextView) rootView.findViewById(R.id.tv_wait_time);
		// 结束时间
		endTimeText = (TextView) rootView.findViewById(R.id.tv_end_time);
		// 当前状态
		stateText = (TextView) rootView.findViewById(R.id.tv_warn_state);
		// 预警类型
		typeText = (TextView) rootView.findViewById(R.id.tv_warn_type);
		// 关联客户
		customText = (TextView) rootView.findViewById(R.id.tv_warn_custom);
		// 预警负责人
		ownersText = (TextView) rootView.findViewById(R.id.tv_warn_owners);
		// 是否发布
		checkBox = (CheckBox) rootView.findViewById(R.id.check_box);
		// 类型下拉按钮
		typeArrow = (ImageView) rootView.findViewById(R.id.img_type_dir);
		// 状态下拉按钮
		stateArrow = (ImageView) rootView.findViewById(R.id.img_state_dir);
		// 客户下拉按钮
		customArrow = (ImageView) rootView.findViewById(R.id.img_custom_dir);
		// 负责人下拉按钮
		ownersArrow = (ImageView) rootView.findViewById(R.id.img_owners_dir);

		waitEndTimeLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_wait_end_time);

	}

	/**
	 * Fills the form from a loaded note and records its status and publish baselines; a null note
	 * leaves the form untouched. note.warnDate must contain a space, since its first part goes to
	 * waitDateText and its second part to waitTimeText.
	 */
	void showNote(Note note) {
		if (note != null) {
			String dateValue = note.warnDate;
			String[] split = dateValue.split(" ");
			String endDateValue = note.itemWarnEndDate;
			waitDateText.setText(split[0]);
			waitTimeText.setText(split[1]);
			// A stored end time loses its last colon and what follows, so a value ending in
			// 10:30:00 shows as ending in 10:30.
			if (endDateValue != null && endDateValue.length() > 0) {
				endDateValue = endDateValue.substring(0,
						endDateValue.lastIndexOf(":"));
				endTimeText.setText(endDateValue);
			} else {
				// 结束时间为空时，设置为默认时间加一个小时
				initDateTime(true);
				// initDateTime(true) leaves the one-hour-later values in the fields read here.
				endTimeText.setText(new StringBuilder().append(year).append("-")
						.append(paddedMonth).append("-")
						.append(paddedDay).append(" ").append(paddedHour)
						.append(":").append(paddedMinute).toString());
			}
			initialWarnStatus = note.warnSta;
			currentWarnStatus = note.warnSta;
			setWarnState(note.warnSta);

			if (note.isPublish != 1) {
				if (checkBox.isChecked()) {
					checkBox.setChecked(false);
					setPublish(0);
					originalPublish = 0;
				}

			} else {
				checkBox.setChecked(true);
				setPublish(1);
				originalPublish = 1;
			}

			// note.warnType indexes warnIntervalNames directly, so it must be within that array's
			// range.
			typeText.setText(warnIntervalNames[note.warnType]);
			typeText.setTag(note.warnType);
			selectedType = note.warnType;

			loadOwnerInfo();
			setCustom(note.itemBus, note.itemBusName);
		}
	}

	/**
	 * Shows a customer and makes its displayed name the baseline for isModified. A blank name
	 * shows the R.string.no text and a blank id is stored as "" in the tag, so getCustom returns a
	 * non-null id after this call.
	 */
	void setCustom(String customId, String customName) {
		Resources resources = getResources();

		if (HtmlTextUtils.isBlank(customName)) {
			customName = resources.getString(R.string.no);
			originalCustom = customName;
		} else {
			originalCustom = customName;
		}

		if (HtmlTextUtils.isBlank(customId)) {
			customId = "";

		}
		customText.setText(customName);
		customText.setTag(customId);
	}

	private void loadOwnerNames(String[] owners) {

		// 放在后台线程中加载负责人名称
		DialogUtils.runAsync(new OwnerNameQueryCallable(this, owners),
				new OwnerNameCallback(this), null);
	}

	/**
	 * Expects owners as flat pairs {id, name, id, name, ...} and shows them as comma-joined names,
	 * with the comma-joined ids in the tag; for example, {"a","N1","b","N2"} gives the text
	 * "N1,N2" and the tag "a,b". For an empty array, types other than B31 and B32 get the current
	 * user from ReownBiz, with index 2 as the text and index 0 as the tag. B31 and B32 leave the
	 * field as it was. Either way, the trimmed text becomes the new owner baseline.
	 */
	void setOwnerText(String[] owners, boolean includeEmptyCheck) {
		// 如果原先没有负责人,获取公司的默认负责人
		ReownBiz biz = new ReownBiz(getActivity());

		String[] defaultOwner = biz.getCurrentUser();

		if (!HtmlTextUtils.isEmptyArray(owners)) {
			StringBuffer listNamesBuffer = new StringBuffer();
			StringBuffer listIdsBuffer = new StringBuffer();
			for (int i = 0; i < owners.length; i += 2) {
				listIdsBuffer.append(owners[i]).append(",");
				listNamesBuffer.append(owners[i + 1]).append(",");
			}

			// Drops the single trailing comma the loop appended.
			if (listNamesBuffer.indexOf(",") > -1) {
				int length = listNamesBuffer.length();
				listNamesBuffer.delete(length - 1, length);
			}
			if (listIdsBuffer.indexOf(",") > -1) {
				int length = listIdsBuffer.length();
				listIdsBuffer.delete(length - 1, length);
			}
			ownersText.setText(listNamesBuffer.toString());
			ownersText.setTag(listIdsBuffer.toString());
		} else {
			String type = getArguments().getString("_type");

			if (!"B31".equals(type) && !"B32".equals(type)) {
				ownersText.setText(defaultOwner[2]);
				ownersText.setTag(defaultOwner[0]);
			}

		}
		originalOwners = ownersText.getText().toString().trim();
	}

	/**
	 * Status 1 shows the doing text, 2 the stop text, and any higher value the complete text, with
	 * the number kept in the tag for getWarnState. Zero or a negative value leaves both the text
	 * and the tag unchanged.
	 */
	private void setWarnState(int state) {
		if (state > 0) {
			if (state == 1) {
				stateText.setText(R.string.doing);
			} else if (state == 2) {
				stateText.setText(R.string.stop);
			} else {
				stateText.setText(R.string.complate);
			}

			stateText.setTag(state);
		}
	}

	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private String yearText;
	private String monthText;
	private String paddedMonth;
	private String paddedHour;
	private String paddedMinute;
	private String paddedDay;
	private String dayText;
	private String hourText;
	private String minuteText;
	private String itemId;

	/**
	 * 用于：新建时的默认开始时间，以及结束时间为空时的默认结束时间
	 * 
	 * @param isAddOneHour
	 *            为true时小时数加一
	 */
	private void initDateTime(boolean isAddOneHour) {
		// Results go into year, month, day, hour and minute and into the padded...
		// strings, which callers read right after this call.
		Bundle arguments = getArguments();
		String date = arguments.getString("_data");
		// 获取当前时间并设置默认值
		Calendar c;

		// Without a "_data" argument the current time is used; with one, that day at 08:00.
		if (HtmlTextUtils.isBlank(date)) {
			c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
		} else {
			c = Calendar.getInstance();
			Date defaultDate = DateUtils.parseDate(date);
			c.setTime(defaultDate);
			hour = 8;
			minute = 0;
		}
		year = c.get(Calendar.YEAR);
		// 获取到月份时+1
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		// The hour is written back and one hour is added through Calendar so the date fields roll
		// over; for example, 23:40 becomes 00:40 on the next day, possibly in the next month or
		// year.
		if (isAddOneHour) {
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.add(Calendar.HOUR_OF_DAY, 1);
			hour = c.get(Calendar.HOUR_OF_DAY);
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
		}
		// Each field below 10 gets one leading zero, so month 3 becomes "03" and minute 0 becomes
		// "00".
		paddedMonth = null;
		if (month <= 9) {
			paddedMonth = "0" + month;
		} else {
			paddedMonth = Integer.toString(month);
		}
		paddedHour = null;
		if (hour <= 9) {
			paddedHour = "0" + hour;
		} else {
			paddedHour = Integer.toString(hour);
		}

		paddedMinute = null;
		if (minute <= 9) {
			paddedMinute = "0" + minute;
		} else {
			paddedMinute = Integer.toString(minute);

		}
		paddedDay = null;
		if (day <= 9) {
			paddedDay = "0" + day;
		} else {
			paddedDay = Integer.toString(day);
		}
	}

	/**
	 * Wires the popup, picker and checkbox listeners; setEditable later enables or disables the
	 * views they sit on.
	 */
	private void bindListeners() {

		typeLayout.setOnClickListener(new TypeClickListener(this));

		stateLayout.setOnClickListener(new StateClickListener(this));

		customText.setOnClickListener(new SelectCustomClickListener(this));

		ownersLayout.setOnClickListener(new RetryClickListener(this));

		// 选择等待日期的点击事件
		waitAttributeLayout.setOnClickListener(new DateTimeClickListener(this));

		// 结束时间的点击事件
		waitEndTimeLayout.setOnClickListener(new SplitDateTimeClickListener(
				this));

		// 复选框点击事件
		checkBox.setOnCheckedChangeListener(new ToggleCheckedListener(this));
	}

	/**
	 * Does nothing without an "_itemId" argument. When "_edit" is false, the stored note is loaded
	 * and the form made read-only. When it is true, the form starts with no customer and status 1,
	 * looks up the customer and the owners, and gets a default start with an end one hour later.
	 */
	private void loadItem() {
		Bundle arguments = getArguments();
		// 等待项id
		itemId = arguments.getString("_itemId");
		boolean isEdit = arguments.getBoolean("_edit", false);
		if (itemId != null) {
			if (!isEdit) {
				loadItemInfo();
				setEditable(isEdit);

			} else {
				setCustom("", "");
				loadCustomerInfo();
				loadOwnerInfo();
				setWarnState(1);
				setEditable(isEdit);
				// Order matters here: each initDateTime call overwrites the shared fields, so the
				// start text must be built before the second call computes the end.
				initDateTime(false);
				waitDateText.setText(new StringBuilder().append(year)
						.append("-").append(paddedMonth).append("-")
						.append(paddedDay).toString());
				waitTimeText.setText(new StringBuilder().append(paddedHour)
						.append(":").append(paddedMinute).toString());
				initDateTime(true);
				endTimeText.setText(new StringBuilder().append(year)
						.append("-").append(paddedMonth).append("-")
						.append(paddedDay).append(" ").append(paddedHour)
						.append(":").append(paddedMinute).toString());
			}
		}

	}

	/**
	 * 根据信息项的id加载Note
	 */
	private void loadItemInfo() {
		DialogUtils.runAsync(new SyncedNoteLoader(this), new NoteResultCallback(
				this), null);
	}

	/**
	 * 加载关联客户
	 */
	private void loadCustomerInfo() {
		DialogUtils.runAsync(new CustomerOwnerCallable(this),
				new CustomerOwnerCallback(this), null);
	}

	/**
	 * An empty "_owner" argument triggers the item owner query; otherwise only the names for the
	 * given ids are looked up.
	 */
	private void loadOwnerInfo() {
		// 异步加载数据
		String[] owners = getArguments().getStringArray("_owner");
		if (HtmlTextUtils.isEmptyArray(owners)) {
			DialogUtils.runAsync(new ItemOwnerCallable(this),
					new ItemOwnerCallback(this), null);
		} else {
			loadOwnerNames(owners);
		}
	}

	/**
	 * Starts OrgTreeActivity with request code 2, which onActivityResult handles, passing the
	 * current owners as extras that map each id to its name. Ids and names are split on commas and
	 * paired by position up to the shorter list; for example, the tag "a,b,c" with the text
	 * "N1,N2" gives a to N1 and b to N2. A null or blank tag sends no owner extras, while
	 * "_sub_type" 3 is always added.
	 */
	final void pickOwners() {

		Intent selectIntent = new Intent();

		Object tag = ownersText.getTag();

		if (tag != null) {
			String idsCombined = tag.toString();
			String namesCombined = ownersText.getText().toString();
			if (!HtmlTextUtils.isBlank(idsCombined)) {
				String[] ids = idsCombined.split(",");
				String[] names = namesCombined.split(",");
				Bundle bundle = new Bundle();

				if (!HtmlTextUtils.isEmptyArray(ids)
						&& !HtmlTextUtils.isEmptyArray(names)) {
					int minLength = ids.length > names.length ? names.length
							: ids.length;
					for (int i = 0; i < minLength; i++) {
						bundle.putString(ids[i], names[i]);
					}
					selectIntent.putExtras(bundle);
				}

			}
		}
		selectIntent.putExtra("_sub_type", 3);
		selectIntent.setClass(getActivity(), OrgTreeActivity.class);
		startActivityForResult(selectIntent, 2);

	}

	public void setPublish(int publish) {
		this.publish = publish;
	}

	/**
	 * Reads the picked year, month, day, hour and minute strings into the text fields that
	 * onActivityResult joins. Day and month values up to 9 get one leading zero, so "3" becomes
	 * "03"; hours and minutes from 1 to 9 are padded the same way, while zero is kept as sent. A
	 * value that is not an integer makes the parse throw NumberFormatException.
	 */
	public void readDateFromIntent(Intent intent) {
		yearText = intent.getStringExtra("year");
		monthText = intent.getStringExtra("month");
		dayText = intent.getStringExtra("day");
		hourText = intent.getStringExtra("hour");
		minuteText = intent.getStringExtra("minute");
		int dayNum = Integer.valueOf(dayText);
		if (dayNum <= 9) {
			dayText = "0" + dayNum;
		}

		if (Integer.parseInt(monthText) <= 9) {
			// < 10
			monthText = "0" + monthText.replaceFirst("^0*", "");
		}

		if (Integer.parseInt(hourText) <= 9 && Integer.parseInt(hourText) != 0) {
			hourText = "0" + hourText.replaceFirst("^0*", "");
		}

		if (Integer.parseInt(minuteText) <= 9
				&& Integer.parseInt(minuteText) != 0) {
			minuteText = "0" + minuteText.replaceFirst("^0*", "");
		}
	}

	/**
	 * Turns every editable row, the customer text and the checkbox on or off, and shows or hides
	 * the four arrows to match. It also clears dirty, so changes made before this call are not
	 * counted.
	 */
	public void setEditable(boolean isEdit) {
		// 设置控件是否可用

		dirty = false;
		customLayout.setEnabled(isEdit);
		stateLayout.setEnabled(isEdit);
		ownersLayout.setEnabled(isEdit);
		publishLayout.setEnabled(isEdit);

		customText.setEnabled(isEdit);
		waitAttributeLayout.setEnabled(isEdit);
		waitEndTimeLayout.setEnabled(isEdit);

		typeLayout.setEnabled(isEdit);
		// 复选框
		checkBox.setEnabled(isEdit);
		if (isEdit) {
			UiUtils.showView(stateArrow);
			UiUtils.showView(customArrow);
			UiUtils.showView(ownersArrow);
			UiUtils.showView(typeArrow);
		} else {
			UiUtils.hideView(stateArrow);
			UiUtils.hideView(customArrow);
			UiUtils.hideView(ownersArrow);
			UiUtils.hideView(typeArrow);
		}

	}

	/**
	 * True after any accepted picker result, or when isModified finds a difference from the
	 * baselines.
	 */
	public boolean hasChanges() {
		return dirty || isModified();
	}

	/**
	 * Compares the trimmed owner names, the customer text, publish and status with their
	 * baselines; only the owner text is trimmed before comparing.
	 */
	public boolean isModified() {
		String ownerNames = ownersText.getText().toString();
		String customName = customText.getText().toString();
		return !ownerNames.trim().equals(originalOwners) || !customName.equals(originalCustom)
				|| publish != originalPublish
				|| currentWarnStatus != initialWarnStatus;
	}

	public int getWarnType() {
		return selectedType;
	}

	public String[] getWarnDate() {
		String[] wait = new String[2];
		wait[0] = waitDateText.getText().toString();
		wait[1] = waitTimeText.getText().toString();

		return wait;
	}

	public String getEndTime() {
		return endTimeText.getText().toString();
	}

	/**
	 * Returns {id, name}, or null while the customer tag has never been set.
	 */
	public String[] getCustom() {
		String[] custom = null;
		Object tag = customText.getTag();
		if (tag == null) {
			custom = null;
		} else {
			String name = customText.getText().toString();
			custom = new String[] { tag.toString(), name };
		}
		return custom;
	}

	/**
	 * Returns {comma-joined ids, comma-joined names}, or null while the owner tag is unset.
	 */
	public String[] getOwners() {
		String[] owners = null;
		Object tag = ownersText.getTag();
		if (tag == null) {
			owners = null;
		} else {
			String names = ownersText.getText().toString();
			owners = new String[] { tag.toString(), names };
		}
		return owners;
	}

	// 获取状态
	public int getWarnState() {
		// Requires the status tag to have been set by setWarnState or by the status popup.
		return Integer.valueOf(stateText.getTag().toString());
	}

	public int getPublish() {
		return publish;
	}

	/**
	 * This runs after onViewCreated, so loadItem can use the bound views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadItem();
	}

	/**
	 * Handles picker results: any result other than OK is ignored, and any OK result marks the
	 * form dirty before its request code is handled.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		dirty = true;

		switch (requestCode) {
		case 2: {
			// Each extra key is an owner id and its string value is the name; these are flattened
			// into {id, name, ...} for setOwnerText, and no extras falls back to the default
			// owner.
			Bundle extras = data.getExtras();
			if (extras != null && !extras.isEmpty()) {
				// 第一个元素是id
				String[] keyValuePairs = new String[extras.keySet().size() * 2];

				int j = 0;
				for (Iterator<String> i = extras.keySet().iterator(); i
						.hasNext();) {
					String id = keyValuePairs[j] = i.next();
					j++;
					keyValuePairs[j] = extras.getString(id);
					j++;
				}
				// 有数据更新
				setOwnerText(keyValuePairs, true);
			} else {
				setOwnerText(null, true);
			}
			break;
		}
		case 0: {
			// Request code 0 expects a "_data" string array {id, name} for the customer; an empty
			// array leaves the customer unchanged.
			String[] custom = data.getStringArrayExtra("_data");
			if (!HtmlTextUtils.isEmptyArray(custom)) {
				setCustom(custom[0], custom[1]);
			}
			break;
		}

		// 处理时间选择
		// 选择等待时间
		case 3:
			readDateFromIntent(data);
			waitDateText.setText(new StringBuilder().append(yearText)
					.append("-").append(monthText).append("-").append(dayText)
					.toString());
			waitTimeText.setText(new StringBuilder().append(hourText)
					.append(":").append(minuteText).toString());
			String beginTime = new StringBuilder().append(yearText).append("-")
					.append(monthText).append("-").append(dayText).append(" ")
					.append(hourText).append(":").append(minuteText).toString();
			String endTime = endTimeText.getText().toString();
			// If the new start is after the current end, the end moves to the start plus one hour,
			// so a start of 10:30 gives an end of 11:30.
			boolean startNotAfterEnd = DateUtils.isNotAfter(beginTime, endTime);
			if (!startNotAfterEnd) {
				endTimeText.setText(DateUtils.formatDate(
						DateUtils.addToDate(beginTime, Calendar.HOUR,
								1), "yyyy-MM-dd HH:mm"));
			}
			break;
		// 处理结束时间选择
		case 4:
			// An end time is taken as picked, with no check against the start.
			readDateFromIntent(data);
			endTimeText.setText(new StringBuilder().append(yearText).append("-")
					.append(monthText).append("-").append(dayText).append(" ")
					.append(hourText).append(":").append(minuteText).toString());

			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wait_attribute, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be bound before listeners are attached to them.
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		bindListeners();
	}

}
