/*
 * Runs the form for creating a customer. initContent gives the customer a fresh UUID and embeds a
 * PropertyFragment in edit mode, keyed by that id. Save runs submit, which checks the directory,
 * name and contact fields, may build a name from the contact, and then sends message 6 to
 * CustomActivityHandler. The storage methods write the fragment's attributes, tags and owners
 * under the same customerId, and syncTags and getOwnerIds both read ownerIds. Back asks for
 * confirmation whenever any field has content.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.ui.control.CustomRelativeLayout;
import com.alvivia.acloud.os.ui.fragment.PropertyFragment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Map;

public class CreateCustomActivity extends InnerParentActivity implements
		View.OnClickListener {

	private FrameLayout saveFrame;
	Customer customer;
	/**
	 * This id is generated once per screen and keys every save made by this class.
	 */
	String customerId;

	String ownerIds;
	LinkMan linkMan;
	CustomRelativeLayout rootLayout;
	PropertyFragment customInfoFragment;
	CustomActivityHandler handler;

	private void checkDuplicate(String itemId) {
		runTask(new BookLoadTask(CreateCustomActivity.this, itemId),
				new ItemSelectCallback(CreateCustomActivity.this));
	}

	void validatePhone(String name, String phone) {
		runValidationTask(R.string.nullvalue, R.string.valid_phone,
				new ItemManSaveTask(CreateCustomActivity.this, name, phone), null);
	}

	private void initContent() {
		handler = new CustomActivityHandler(CreateCustomActivity.this);
		rootLayout = (CustomRelativeLayout) findViewById(R.id.ll_custom_create);
		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		Bundle args = new Bundle();
		customer = new Customer();
		// The UUID is created before the fragment is built, so the fragment arguments and the
		// later saves share one id.
		customerId = HtmlTextUtils.generateUuid();
		checkDuplicate(null);
		args.putString("_itemId", customerId);
		customInfoFragment = new PropertyFragment();
		Bundle fragmentArgs = new Bundle();
		fragmentArgs.putString("_itemId", customerId);
		fragmentArgs.putString("_type", "B22");
		fragmentArgs.putBoolean("_edit", true);
		fragmentArgs.putBoolean("_is_new_note", true);
		fragmentArgs.putBoolean("is_load_data", true);
		// Passes the caller's _data through to the fragment unchanged.
		fragmentArgs.putString("_data", getIntent().getStringExtra("_data"));
		customInfoFragment.setArguments(fragmentArgs);
		addFragment(R.id.custom_content, customInfoFragment, true);
	}

	private void initListeners() {
		saveFrame.setOnClickListener(this);
		rootLayout
				.setOnKeyBoardChangeListener(new LayoutChangeListener(this));
	}

	/**
	 * Stores the fragment's attribute map under customerId; a null or empty map stores nothing.
	 */
	final void syncFields() {
		if (customInfoFragment != null) {
			Map<String, String> map = customInfoFragment.getAttributes();
			if (map != null && !map.isEmpty()) {
				ItemValueBiz itemValueBiz = new ItemValueBiz(appContext);
				itemValueBiz.saveItem(customerId, map);
			}
		}
	}

	/** The owner ids CustomBuildTask left in ownerIds; none yet means a new customer. */
	final String getOwnerIds() {
		return ownerIds;
	}

	/** Message 9: saves the contact once the customer checks have passed. */
	final void saveAll() {
		save();
	}

	/**
	 * Runs the save under a progress dialog, with separate success and error callbacks.
	 */
	final void save() {
		runProgressTask(R.string.nullvalue, R.string.saving,
				new CustomSaveTask(CreateCustomActivity.this),
				new SaveSuccessCallback(CreateCustomActivity.this),
				new SaveErrorCallback(CreateCustomActivity.this));
	}

	private void submit() {
		// 强制隐藏键盘
		UiUtils.hideKeyboard(CreateCustomActivity.this);

		// 检测客户分类
		String[] customType = customInfoFragment.getDirectory();
		// When no directory is chosen, or its first entry is blank, this returns before any other
		// check runs.
		if (HtmlTextUtils.isEmptyArray(customType)
				|| HtmlTextUtils.isBlank(customType[0])) {
			messageHandler.showMessage(R.string.custom_dir_nonull);
			return;
		}
		boolean valid = true;
		linkMan = customInfoFragment.buildLinkMan();
		String customerName = customInfoFragment.getCompanyAlias();
		Boolean hasBaseChange = hasBaseChanges();
		// With a blank name and some base field filled, the name becomes the contact name plus one
		// contact value. The value is the first non-blank of mobile, telephone, QQ and email, in
		// that order. For example, the name "Sales" with only telephone "123" and an email gives
		// "Sales123", and the email is still format-checked.
		if (HtmlTextUtils.isBlank(customerName)) {
			if (hasBaseChange) {
				// 是否用联系人进行设置
				String mobi = linkMan.itemMobi;
				String email = linkMan.itemMail;
				String telephone = linkMan.itemTel;
				String qq = linkMan.itemQq;
				String name = linkMan.itemName;
				if (HtmlTextUtils.isBlank(name)) {
					messageHandler.showMessage(R.string.man_is_not_null);
					valid = false;
				} else {
					if (HtmlTextUtils.isBlank(mobi)
							&& HtmlTextUtils.isBlank(email)
							&& HtmlTextUtils.isBlank(telephone)
							&& HtmlTextUtils.isBlank(qq)) {
						messageHandler.showMessage(R.string.link_method);
						valid = false;
					} else {
						String customerKey = "";
						// 检测电话号码是否有效
						if (!HtmlTextUtils.isBlank(mobi)) {
							customerKey += mobi;
							// An invalid mobile number or email returns with its own message, so
							// message 6 is not sent.
							if (!HtmlTextUtils.isPhoneNumber(mobi)) {
								messageHandler.showMessage(R.string.phone_inValid);
								return;
							}
						}
						if (!HtmlTextUtils.isBlank(telephone)
								&& HtmlTextUtils.isBlank(customerKey)) {
							customerKey += telephone;
						}
						if (!HtmlTextUtils.isBlank(qq)
								&& HtmlTextUtils.isBlank(customerKey)) {
							customerKey += qq;
						}
						if (!HtmlTextUtils.isBlank(email)) {
							if (HtmlTextUtils.isBlank(customerKey)) {
								customerKey += email;
							}
							if (!HtmlTextUtils.isEmail(email)) {
								messageHandler.showMessage(R.string.email_inValid);
								return;
							}
						}
						customInfoFragment.setCompanyAlias(name + customerKey);
					}
				}
			} else {
				// A blank name with no base field filled leaves nothing to build a name from.
				messageHandler.showMessage(R.string.custom_name_notnull);
				valid = false;
			}
		} else {
			// Even with a name given, any base field needs a contact name.
			if (hasBaseChange) {
				if (HtmlTextUtils.isBlank(linkMan.itemName)) {
					messageHandler.showMessage(R.string.man_is_not_null);
					valid = false;
				}
			}
		}
		if (valid) {
			// The handler gets message 6 only when every check above left valid true.
			handler.sendEmptyMessage(6);
		}

	}

	final void checkCustomerName() {
		runValidationTask(R.string.nullvalue, R.string.valid_cname, new DuplicateCheckTask(
				CreateCustomActivity.this), // Builder
				null);
	}

	/**
	 * Splits the second entry of the changed tags on spaces and adds each piece as a tag of
	 * customerId; null tags skip this.
	 */
	final void updateDirectory() {
		if (customInfoFragment != null) {
			String[] tags = customInfoFragment.getChangedTags();
			if (tags != null) {
				String changedTagIds = tags[1];
				ReTagBiz tagBiz = new ReTagBiz(appContext);
				String[] ids = changedTagIds.split(" ");
				tagBiz.addNoteTags(customerId, ids);
			}
		}
	}

	final void syncTags() {
		if (customInfoFragment != null && !HtmlTextUtils.isBlank(ownerIds)) {
			ReownBiz reownBiz = new ReownBiz(appContext);
			// Separators are normalized before splitting on commas. A blank ownerIds stores nothing.
			String[] ids = HtmlTextUtils.normalizeSeparators(ownerIds).split(",");
			reownBiz.saveOwnsLocally(customerId, ids, 1);
		}

	}

	private boolean hasAnyChanges() {
		return hasBaseChanges() || hasExtraChanges();
	}

	/**
	 * When true, the next back only shows the keyboard again and clears the flag, and the screen
	 * stays open.
	 */
	boolean exitPending = false;

	@Override
	public void back(View view) {
		if (exitPending) {
			UiUtils.showKeyboard(CreateCustomActivity.this);
			exitPending = false;
		} else if (hasAnyChanges()) {
			UiUtils.showConfirmDialog(this, R.string.tip,
					R.string.cur_data_is_modify, new CreateCustomFinishOnClickListener(
							this), new CreateCustomDismissOnClickListener(this),
					null);
		} else {
			finish();
		}
	}

	/**
	 * Does nothing while the company alias is blank; otherwise it runs CustomBuildTask under a
	 * progress dialog, with no error callback.
	 */
	public void confirmSave() {
		String customerName = customInfoFragment.getCompanyAlias();
		if (HtmlTextUtils.isBlank(customerName)) {
			return;
		}
		DialogUtils.runWithProgress(this, R.string.nullvalue, R.string.saving, new CustomBuildTask(
				CreateCustomActivity.this), // Builder
				new CustomResultCallback(CreateCustomActivity.this), // Success
				null);
	}

	/**
	 * Checks alias, fax, website, address, region and remark; any non-blank one sets the flag, and
	 * there is no early exit.
	 */
	public Boolean hasBaseChanges() {
		Boolean hasChange = false;
		String alias = customInfoFragment.getAlias();
		if (!HtmlTextUtils.isBlank(alias)) {
			hasChange = true;
		}
		String fax = customInfoFragment.getFax();
		if (!HtmlTextUtils.isBlank(fax)) {
			hasChange = true;
		}
		String website = customInfoFragment.getWebsite();
		if (!HtmlTextUtils.isBlank(website)) {
			hasChange = true;
		}
		String address = customInfoFragment.getAddress();
		if (!HtmlTextUtils.isBlank(address)) {
			hasChange = true;
		}
		String region = customInfoFragment.getRegion();
		if (!HtmlTextUtils.isBlank(region)) {
			hasChange = true;
		}
		String remark = customInfoFragment.getDesc();
		if (!HtmlTextUtils.isBlank(remark)) {
			hasChange = true;
		}
		return hasChange;
	}

	/**
	 * Name, department and industry count when non-blank, and any rating other than 0 counts too.
	 * The directory, group and owner arrays count only when index 1 differs from the literal
	 * labels tested below.
	 */
	public Boolean hasExtraChanges() {
		Boolean hasChange = false;
		String name = customInfoFragment.getCompanyAlias();
		if (!HtmlTextUtils.isBlank(name)) {
			hasChange = true;
		}
		// 部门
		String department = customInfoFragment.getDepartment();
		if (!HtmlTextUtils.isBlank(department)) {
			hasChange = true;
		}
		String industry = customInfoFragment.getIndustry();
		if (!HtmlTextUtils.isBlank(industry)) {
			hasChange = true;
		}
		String[] customType = customInfoFragment.getDirectory();
		if (!HtmlTextUtils.isEmptyArray(customType)) {
			// Expects at least two entries once the array is non-empty; only the label at index 1
			// is compared.
			if (!customType[1].equals("潜在客户")) {
				hasChange = true;
			}
		}
		// 所属分组
		String[] tags = customInfoFragment.getChangedTags();
		if (!HtmlTextUtils.isEmptyArray(tags)) {
			// An empty label and the one literal label both count as no change.
			if (!tags[1].equals("无") && !tags[1].equals("")) {
				hasChange = true;
			}
		}
		String[] owner = customInfoFragment.getChangedOwners();
		if (!HtmlTextUtils.isEmptyArray(owner)) {
			if (!owner[1].equals("超级管理员")) {
				hasChange = true;
			}
		}
		int ratingLevel = customInfoFragment.getRatingLevel();
		if (ratingLevel != 0) {
			hasChange = true;
		}
		return hasChange;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_create);
		this.initContent();
		initListeners();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.frame_save:
			submit();
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The first back press is consumed without calling super, so back() alone decides whether
		// the screen closes.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			this.back(null);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}
