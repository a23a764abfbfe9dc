/*
 * Shows one customer for creating or editing, chosen by the item id in the intent: with no id it
 * makes a new customer with a fresh UUID, and with an id it loads the stored record in the
 * background. onCreate builds the views and adds a custom-field fragment and a contact-edit
 * fragment, then sets up the customer, then binds click listeners that are each built with this
 * activity. Results from picker screens arrive in onActivityResult and are kept in fields or view
 * tags: the book id on selectBookView, comma-joined owner ids on shareFrame, and tag ids in
 * selectedItems. hasChanges compares those against the loaded customer, and both the back button
 * and the back key ask for confirmation when it reports edits. Saving is split into separate steps
 * for the customer, its tags, its contact, its custom field values and its share ids.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.ui.fragment.FieldFragment;
import com.alvivia.acloud.os.ui.fragment.LinkManEditFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 客户详细信息页面
 * 
 * <p>
 * 可以实现新建、修改、展示客户信息的功能
 * 
 */
@SuppressLint("HandlerLeak")
public class CustomActivity extends InnerParentActivity {

    /**
     * Contact to save with the customer; saveLinkMan does nothing while this is null.
     */
    LinkMan linkMan;

    /**
     * Tag ids from result 13 or from intent type 20; while null, saveOwners writes no tags.
     */
    String[] selectedItems; // 被选择客户标签

    Customer customer;

    /**
     * Static, so every instance shares it; initCustomer overwrites it on each create, and the tag,
     * contact and field-value saves are all keyed on it.
     */
    static String customerId; // 客户id

    // 客户所在客户簿
    TextView selectBookView;

    // 客户编辑控件
    EditText nameEdit;

    // 保存

    private FrameLayout saveFrame;

    private FrameLayout tagFrame; // 客户标签

    /**
     * Its tag holds the comma-joined owner ids set by setShareTag and read by hasChanges.
     */
    FrameLayout shareFrame; // 共享权限

    LinkManEditFragment manFragment; // 联系人编辑片段

    /**
     * Raw array from result 58; setShareTag reads only its even indexes as ids.
     */
    String[] shareTags; // 被选择权限

    private FieldFragment customFieldFragment;

    CustomActivitySaveHandler fieldListener;

    void validatePhone(String itemId, String mobile) {
	// Runs the phone check behind a progress dialog with no completion callback.
	CheckItemManTask task = new CheckItemManTask(this, itemId, mobile);
	runWithDialog(R.string.nullvalue, R.string.valid_phone, task, null);
    }

    /**
     * Builds the owner-id string from every second entry, e.g. {"a","x","b","y"} gives "a,b,",
     * then "a,b" after the trim. A null or empty array falls back to the logged-in user id at
     * session index 0.
     */
    private void setShareTag(String[] dataArray) {
	String[] loginInfo = new ReownBiz(this).getLoginSession();
	StringBuffer ownBuf;
	if (!HtmlTextUtils.isEmptyArray(dataArray)) {
	    ownBuf = new StringBuffer();
	    // 遍历id
	    for (int i = 0; i < dataArray.length; i = i + 2) {
		String id = dataArray[i];
		ownBuf.append(id).append(",");
	    }
	    // Whenever the loop ran there is at least one comma, and the last character is always the
	    // trailing one, so one character is dropped.
	    int index = ownBuf.indexOf(",");
	    if (index > -1) {
		int length = ownBuf.length();
		ownBuf.delete(length - 1, length);
	    }
	    this.shareFrame.setTag(ownBuf.toString());
	} else {
	    this.shareFrame.setTag(loginInfo[0]);
	}

    }

    private void loadCustomer(String id) {
	// Called with a null id for a new customer; the task's result goes to AppSelectCallback.
	LoadBookAppTask task = new LoadBookAppTask(this, id);
	runInBackground(task, new AppSelectCallback(this));
    }

    final void saveShareIds(String itemId, String shares) {
	// Blank input writes nothing; otherwise separators are normalized before splitting, and the
	// local owner list for the item is overwritten with user type 1.
	if (!HtmlTextUtils.isBlank(shares)) {
	    ReownBiz biz = new ReownBiz(context);
	    shares = HtmlTextUtils.normalizeSeparators(shares);
	    String[] ownArray = shares.split(",");
	    // 覆盖本地权限信息
	    int userType = 1;
	    biz.saveOwnsLocally(itemId, ownArray, userType);
	}
    }

    private void initCustomer() {
	String intentId = getIntentItemId();
	// The new-customer branch must create customer before applyIntentData, which writes into it.
	if (TextUtils.isEmpty(intentId)) {
	    // 新建客户
	    customer = new Customer();
	    customerId = HtmlTextUtils.generateUuid();
	    applyIntentData();
	    loadCustomer(null);
	} else {
	    customerId = intentId;
	    loadExisting();
	}
    }

    private void bindClicks() {
	// 移动客户
	selectBookView.setOnClickListener(new MoveClickListener(this));
	// 保存按钮
	saveFrame.setOnClickListener(new ItemSaveClickListener(this));
	// 标签按钮
	tagFrame.setOnClickListener(new OpenTagSelectListener(this));
	// 修改共享人
	shareFrame.setOnClickListener(new OpenMemberSelectListener(this));
    }

    private void initViews() {

	// Null for a new customer; both fragments receive it as their customer or item id.
	String intentId = getIntentItemId();
	selectBookView = ((TextView) findViewById(R.id.tv_select_custombook));
	nameEdit = ((EditText) findViewById(R.id.edit_custom_name));
	saveFrame = ((FrameLayout) findViewById(R.id.frame_save));
	tagFrame = ((FrameLayout) findViewById(R.id.frame_tag));
	shareFrame = ((FrameLayout) findViewById(R.id.frame_share));

	manFragment = new LinkManEditFragment();
	Bundle bundle = new Bundle();
	bundle.putString("_customer_id", intentId);
	manFragment.setArguments(bundle);
	// The field fragment is opened for type "B22" with both the edit and data flags set.
	String bookType = "B22";

	Bundle customBundle = new Bundle();
	customBundle.putString("_type", bookType);
	customBundle.putString("_itemId", intentId);
	customBundle.putBoolean("_edit", true);
	customBundle.putBoolean("_data", true);

	customFieldFragment = new FieldFragment();
	customFieldFragment.setArguments(customBundle);

	fieldListener = new CustomActivitySaveHandler(this);

	addFragment(R.id.linear_custom_field, this.customFieldFragment, true);
	addFragment(R.id.linear_man_part, this.manFragment, true);

    }

    final void applyIntentData() {
	int taskType = getIntent().getIntExtra("_type", 0);
	// Only task type 20 applies intent data: index 0 is appended to the customer's tag-id string
	// followed by a comma, and index 1 becomes the only selected item.
	if (20 == taskType) {
	    String[] dataArray = getIntent().getStringArrayExtra("_data");
	    String oldTagId = customer.cItemTagId;
	    customer.cItemTagId = oldTagId + dataArray[0] + ",";
	    selectedItems = new String[] { dataArray[1] };
	}
    }

    private void loadExisting() {
	// 加载客户
	LoadCustomerTask task = new LoadCustomerTask(this);
	runInBackground(task, new CustomerLoadCallback(this));
    }

    final void saveCustomer() {
	// Runs the save task behind a progress dialog showing the saving message;
	// CustomSaveFinishCallback handles the result.
	SaveCustomerTask task = new SaveCustomerTask(this);
	int saveToast = R.string.saving;
	runWithDialog(R.string.nullvalue, saveToast, task, new CustomSaveFinishCallback(this));
    }

    /**
     * 保存客户标签
     */
    final void saveOwners() {
	// 客户标签
	if (null != selectedItems) {
	    // Tag links are written first, then the same ids are stored on the customer joined by
	    // commas, e.g. {"t1","t2"} gives "t1,t2".
	    new ReTagBiz(context).addNoteTags(customerId, selectedItems);
	    new CustomerBiz(context).updateTags(customerId, TextUtils.join(",", selectedItems));
	}
    }

    /**
     * 保存联系人
     */
    final void saveLinkMan() {
	// 客户的联系人
	if (linkMan != null) {
	    // Links the contact to the current customer id before anything else is filled in.
	    linkMan.itemManItem = customerId;
	    LinkManBiz biz = new LinkManBiz(this);
	    // 填充基础属性
	    String[] loginSession = biz.getLoginSession();
	    // Session index 1 is the org id, 0 the user id and 2 the user name.
	    linkMan.orgId = loginSession[1];
	    linkMan.userId = loginSession[0];
	    linkMan.userName = loginSession[2];
	    linkMan.itemFirstDate = DateUtils.getNowDateTime();
	    linkMan.itemLastDate = DateUtils.getNowDateTime();
	    linkMan.itemFlag = 1;
	    // 处理附件
	    if (!TextUtils.isEmpty(linkMan.locImgPath)) {
		// 在移动到同步目录之间压缩
		String imgName = FileUtils.getFileName(linkMan.locImgPath);
		String moveTo = FileUtils.createFileInDir(".attachment", imgName).getAbsolutePath();
		// 压缩文件到小于50KB
		byte[] comBytes = ImageUtils.compressToLimit(linkMan.locImgPath, linkMan.locImgPath, 50 * 1024);
		if (comBytes != null && comBytes.length > 0) {
		    linkMan.locImgPath = moveTo;
		    FileUtils.writeBytesToPath(linkMan.locImgPath, comBytes);
		}
		// 更新图片
		AttachmentTable attachmentDao = new AttachmentTable(this);
		Attachment attachment = AttachmentManager.buildAttachment(this, linkMan.itemId, linkMan.locImgPath);
		
		// An attachment already pending for this contact only has its local path updated;
		// otherwise a new attachment record is inserted.
		boolean hasPending = attachmentDao.hasPendingRes(linkMan.itemId);
		if(hasPending) {
		    // 更新本地状态
		    attachmentDao.saveLocalPath(attachment);
		} else {
		    // 创建附件记录
		    attachmentDao.insertObject(attachment);
		}
	    }
	    // The existence check runs before saveMan, so the customer's contact count grows only for
	    // a contact that was not already stored.
	    boolean exists = biz.existsMan(linkMan);
	    if (!exists) {
		// 更新联系人数
		new CustomerBiz(this).increaseManCount(linkMan.itemManItem);
	    }
	    biz.saveMan(linkMan);
	}
    }

    /**
     * 检查客户名称
     */
    final void checkCustomerName() {
	// Runs the name check behind a dialog using the name-validation message and no callback.
	SaveCustomTask task = new SaveCustomTask(this);
	int failToast = R.string.valid_cname;
	runWithDialog(R.string.nullvalue, failToast, task, null);
    }

    /**
     * 客户的自定义属性
     */
    final void saveFieldValues() {
	ItemValueBiz itemValueBiz = new ItemValueBiz(this);
	// Stores the field fragment's current values under customerId.
	itemValueBiz.saveItem(customerId, customFieldFragment.getFieldValues());
    }

    /**
     * 验证是否有更改
     * 
     * @return 是否有更改
     */
    private boolean hasChanges() {
	// Any exception counts as a change, so back then asks before closing the screen.
	try {
	    String name = nameEdit.getText().toString();
	    // 新建临时客户，设置内容
	    Customer tempCustomer = new Customer();
	    tempCustomer.cItemName = name;

	    Object bookObject = selectBookView.getTag();
	    String selId = "";
	    if (bookObject != null) {
		selId = bookObject.toString();
	    }

	    tempCustomer.cItemAppId = selId;
	    tempCustomer.cItemAppName = selectBookView.getText().toString();
	    Object tagObject = shareFrame.getTag();
	    String tagValue;
	    if (tagObject != null) {
		tagValue = tagObject.toString();
	    } else {
		// With no share tag set, the customer's own owner id is used, so untouched sharing does
		// not count as an edit.
		tagValue = customer.cItemOwnId;
	    }
	    tempCustomer.cItemOwnId = tagValue;
	    // 客户信息未改（或为空白客户），且联系人与自定义属性均无更改
	    boolean customerSame = tempCustomer.equals(customer)
		    || HtmlTextUtils.isBlank(name) && HtmlTextUtils.isBlank(customer.cItemAppId);
	    if (customerSame && manFragment.buildLinkMan() == null && !customFieldFragment.hasChanges()) {
		return false;
	    }
	    return true;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return true;
    }

    @Override
    public void back(View v) {
	// With edits, a confirm dialog appears whose listeners either dismiss and finish or only
	// dismiss; otherwise the screen closes at once.
	if (hasChanges()) {
	    // 数据有更改
	    UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify, new DismissAndFinishListener(this),
		    new CustomDismissDialogListener(this), null);
	} else {
	    super.back(v);
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Only RESULT_OK is handled. Code 7 resolves a picked URI to a file path, 11 hands the intent
	// to the contact fragment, 6 reloads its pending image, 58 sets sharing, 13 sets tags and 12
	// picks a book.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case 7:
		String filePath = FileUtils.resolveUriPath(CustomActivity.this, data.getData());
		manFragment.importFile(filePath);
		break;
	    case 11:

		manFragment.onPickedIntent(data);
		break;
	    case 6:

		this.manFragment.reloadPendingImage();
		break;
	    case 58:
		// 选择共享人
		this.shareTags = data.getStringArrayExtra("_data");

		this.setShareTag(this.shareTags);

		break;
	    case 13: // 客户标签
		selectedItems = data.getStringArrayExtra("_data");
		break;
	    case 12:
		Bundle bundle = data.getBundleExtra("_data");
		if (bundle != null) {
		    // The bundle's first key is the book id and its value the book name; the book is
		    // accepted only if the user has the "itemown_new" write right there, otherwise a toast
		    // names the book.
		    String bookId = bundle.keySet().toArray(new String[0])[0];
		    String bookName = bundle.getString(bookId);

		    boolean hasRight = new AuthRightsStore(this).checkWriteRight(bookId, "itemown_new");
		    if (hasRight) {
			selectBookView.setTag(bookId);
			selectBookView.setText(bookName);
		    } else {
			String tip = getResources().getString(R.string.no_s_write, bookName);
			toastHelper.showToast(tip);
		    }
		}
		break;
	    }
	}
    }

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.custom);

	// initViews must run first: initCustomer and bindClicks use the views and fragments it sets
	// up.
	initViews();
	initCustomer();
	bindClicks();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	// Only a non-repeated back key is intercepted. When a confirm dialog is shown, the event is
	// consumed even if showing the dialog throws.
	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	    if (hasChanges()) {
		try {
		    UiUtils.showConfirmDialog(this, R.string.tip, R.string.cur_data_is_modify,
			    new DismissAndFinishDialogListener(this), new DismissDialogOnlyListener(
				    this), null);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return true;
	    } else {
		return super.onKeyUp(keyCode, event);
	    }
	}
	return super.onKeyUp(keyCode, event);
    }
}
