/*
 * Form for viewing and editing one link man. After the activity is created, it picks a source from
 * its arguments (customer id first, then item id, else a new record), loads it through a callable
 * and callback pair, and fills the views. buildLinkMan later reads the views back and returns null
 * when nothing differs from linkMan. The _data argument decides whether the extra fields in the
 * view stub are inflated, and _isedit makes the text fields open an editor activity on click.
 * Results from the editor (301) and the date picker (302) return through onActivityResult.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.ui.EditLinkManMessageActivity;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class LinkManEditFragment extends ImagePickerFragment implements View.OnClickListener {

	/**
	 * Request code for the text editor activity; its result goes into currentEdit.
	 */
	private final int requestEditCode = 301;
	/**
	 * Must match the 302 used by BirthdayClickListener.
	 */
	private final int requestDateCode = 302;
	
	/**
	 * Field last clicked in edit mode; it receives the editor's _data result.
	 */
	private EditText currentEdit;
	
	private ImageView takePhotoView;
	/**
	 * Card photo container; it is null unless the full form is inflated, and the same holds for
	 * birthdayView and the other extra fields.
	 */
	LinearLayout cardLayout;
	private EditText telEdit;
	TextView birthdayView;
	
	private EditText qqEdit;
	private EditText mailEdit;
	private EditText faxEdit;
	private EditText nameEdit;
	private EditText mobileEdit;
	
	private EditText dutyEdit;
	private EditText descEdit;
	private EditText addrEdit;
	
	private Spinner sexSpinner;
	/**
	 * The loaded or newly created link man; buildLinkMan reads and compares against it, so it must
	 * be set before that call.
	 */
	LinkMan linkMan;
	/**
	 * Path of the card image to show, set by the load callback or the take-photo listener.
	 */
	String cardImagePath;
	/**
	 * Id of the current link man; a new link man gets a generated UUID.
	 */
	String itemId = "";
	private ImageView photoView;
	/**
	 * True when the _data argument asks for the full form; it is set in onViewCreated before the
	 * listeners are bound.
	 */
	private boolean isFullForm = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here, after onViewCreated has found the views that showLinkMan fills.
		loadLinkMan();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results are ignored, so the field keeps its text.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String date;
		switch (requestCode) {
		case requestEditCode:
			// currentEdit was set by onClick before the editor started.
			currentEdit.setText(intent.getStringExtra("_data"));
			break;
		case requestDateCode:
			String year = intent.getStringExtra("year");
			String month = intent.getStringExtra("month");
			String day = intent.getStringExtra("day");
			// Example: year 1990, month 5 and day 7 give 1990-5-7; the parts are joined as given,
			// with no zero padding.
			date = year + "-" + month + "-" + day;
			birthdayView.setText(date);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The loaders and views created later use this application context.
		appContext = activity.getApplicationContext();
	}

	/**
	 * Fills the views with the given link man, or starts a new one if it is null.
	 */
	void showLinkMan(LinkMan man) {
		// A null man starts a new link man but leaves the views as they are.
		if (man == null) {
			createNewLinkMan();
		} else {
			// fields are edited in a separate activity
			if (getArguments().getBoolean("_isedit")) {
				nameEdit.setFocusable(false);
				mobileEdit.setFocusable(false);
				telEdit.setFocusable(false);
				faxEdit.setFocusable(false);
				qqEdit.setFocusable(false);
				// The extra fields exist only in the full form; outside it these views are null.
				if (isFullForm) {
					dutyEdit.setFocusable(false);
					mailEdit.setFocusable(false);
					addrEdit.setFocusable(false);
					descEdit.setFocusable(false);
				}
			}
			linkMan = man;
			telEdit.setText(man.itemTel);
			faxEdit.setText(man.itemManFax);
			qqEdit.setText(man.itemQq);
			nameEdit.setText(man.itemName);
			mobileEdit.setText(man.itemMobi);
			if (isFullForm) {
				mailEdit.setText(man.itemMail);
				descEdit.setText(man.itemDesc);
				birthdayView.setText(man.itemDay);
				// itemSex is used directly as the spinner position, so it must index the
				// sex_select array.
				sexSpinner.setSelection(man.itemSex, true);
				dutyEdit.setText(man.itemDuty);
				addrEdit.setText(man.itemManAddr);
			}
		}
	}

	private void bindListeners() {
		// The birthday and photo views are null unless the full form was inflated.
		if (birthdayView != null) {
			birthdayView.setOnClickListener(new BirthdayClickListener(this));
		}
		if (takePhotoView != null) {
			takePhotoView.setOnClickListener(new TakePhotoClickListener(this));
		}
		//是否可编辑
		if (getArguments().getBoolean("_isedit")) {
			nameEdit.setOnClickListener(this);
			mobileEdit.setOnClickListener(this);
			telEdit.setOnClickListener(this);
			faxEdit.setOnClickListener(this);
			qqEdit.setOnClickListener(this);
			if (isFullForm) {
				dutyEdit.setOnClickListener(this);
				mailEdit.setOnClickListener(this);
				addrEdit.setOnClickListener(this);
				descEdit.setOnClickListener(this);
			}
		}
	}

	/**
	 * Loads the link man of the customer given by _customer_id, else the one given by _itemId,
	 * else starts a new one.
	 */
	private void loadLinkMan() {
		// The customer id takes priority over the item id.
		String itemId = getArguments().getString("_customer_id");
		if (TextUtils.isEmpty(itemId)) {
			itemId = getArguments().getString("_itemId");
			if (HtmlTextUtils.isBlank(itemId)) {
				createNewLinkMan();
			} else {
				// The local variable shadows the field; this line stores the id in the field that
				// buildLinkMan and showPhoto use.
				this.itemId = itemId;
				loadLinkManById();
			}
		} else {
			loadCustomerLinkMan();
		}
	}

	private void loadLinkManById() {
		DialogUtils.runAsync(
				new LinkManByIdCallable(this),
				new LinkManLoadCallback(this), null);
	}

	/**
	 * Starts a fresh link man with a new UUID kept in both itemId and linkMan.itemId; the views
	 * are not cleared.
	 */
	final void createNewLinkMan() {
		linkMan = new LinkMan();
		itemId = HtmlTextUtils.generateUuid();
		linkMan.itemId = itemId;
	}

	private void loadCustomerLinkMan() {
		DialogUtils.runAsync(new CustomerLinkManCallable(this),
				new CustomerLinkManCallback(this), null);
	}
	
	@Override
	protected ImageView getImageView() {
		return photoView;
	}
	
	/**
	 * Rebuilds the card area. With no cardImagePath it shows the placeholder vcard image;
	 * otherwise it shows a thumbnail of the attachment for itemId and that path, and the thumbnail
	 * becomes photoView. Needs the full form, because cardLayout is null otherwise.
	 */
	public void showPhoto() {
		ImageView img = new ImageView(appContext);
		img.setImageResource(R.drawable.iv_vcard);
		if (TextUtils.isEmpty(cardImagePath)){
			cardLayout.removeAllViews();
			cardLayout.addView(img);
		}
		else{
			// Thumbnail size in pixels, from the list_img_size dimension.
			int size = getResources().getDimensionPixelSize(
					R.dimen.list_img_size);
			Attachment attachment = AttachmentManager.buildAttachment(getActivity(),itemId,
							cardImagePath);
			cardLayout.removeAllViews();
		photoView= AttachmentManager.createThumbnailView(getActivity(), attachment, size,new AttachmentImageCallback(this));
		cardLayout.addView(photoView);
		}
	}

	/**
	 * build a LinkMan object using the data in the views
	 * 
	 * @return null 用户数据无变化（和linkMan一致），否则返回一个新LinkMan对象
	 */
	public LinkMan buildLinkMan() {
		LinkMan editedLinkMan = new LinkMan();

		editedLinkMan.itemId = itemId;
		
		editedLinkMan.itemManFax = faxEdit.getText().toString();
		editedLinkMan.itemTel = telEdit.getText().toString();
		editedLinkMan.itemQq = qqEdit.getText().toString();
		editedLinkMan.itemName = nameEdit.getText().toString();
		editedLinkMan.itemMobi = mobileEdit.getText().toString();
		// itemManItem cannot be edited here; it is copied from linkMan so it never counts as a
		// change.
		editedLinkMan.itemManItem= linkMan.itemManItem;
		
		// The photo path comes from photoView's tag. With no photo view it is empty; with an
		// untagged one it stays unset.
		if (photoView!=null){
			Object tag = photoView.getTag();
			if (tag != null) {
				editedLinkMan.locImgPath = tag.toString();
			}
		}	
		else{
			editedLinkMan.locImgPath="";
		}

		if (isFullForm) {
			editedLinkMan.itemMail = mailEdit.getText().toString();
			editedLinkMan.itemDuty = dutyEdit.getText().toString();
			editedLinkMan.itemDay = birthdayView.getText().toString();
			editedLinkMan.itemSex = sexSpinner.getSelectedItemPosition();
			editedLinkMan.itemDesc = descEdit.getText().toString();
			editedLinkMan.itemManAddr = addrEdit.getText().toString();
		} else {
			// In the short form the hidden fields are copied from linkMan, with null turned into
			// an empty string on both objects, so null versus empty never counts as a change.
			String itemDept = linkMan.itemDept == null ? "" : linkMan.itemDept;
			String itemDuty = linkMan.itemDuty == null ? "" : linkMan.itemDuty;
			String itemDay = linkMan.itemDay == null ? "" : linkMan.itemDay;
			String description = linkMan.itemDesc == null ? "" : linkMan.itemDesc;
			String itemManAddr = linkMan.itemManAddr == null ? "" : linkMan.itemManAddr;
			String itemMail = linkMan.itemMail == null ? "" : linkMan.itemMail;
			
			linkMan.itemDept = itemDept;
			editedLinkMan.itemDept = itemDept;
			linkMan.itemDuty = itemDuty;
			editedLinkMan.itemDuty = itemDuty;
			linkMan.itemDay = itemDay;
			editedLinkMan.itemDay = itemDay;
			// itemSex is an int, so it is copied without a null check.
			editedLinkMan.itemSex = linkMan.itemSex;
			linkMan.itemDesc = description;
			editedLinkMan.itemDesc = description;
			linkMan.itemManAddr = itemManAddr;
			editedLinkMan.itemManAddr = itemManAddr;
			linkMan.itemMail = itemMail;
			editedLinkMan.itemMail = itemMail;
		}
		// Relies on LinkMan.equals: an unchanged form gives null.
		return editedLinkMan.equals(linkMan) ? null : editedLinkMan;
	}

	@Override
	public void onClick(View v) {
		// bindListeners registers this listener only on EditText views, so the cast holds.
		currentEdit = (EditText) v;
		Intent intent = new Intent();
		intent.setClass(getRootActivity(), EditLinkManMessageActivity.class);
		// strContent seeds the editor with the current text and strFlag gives the field's label;
		// an id not listed below sends no strFlag.
		intent.putExtra("strContent", currentEdit.getText().toString());
		Resources rs = getResources();
		switch (v.getId()) {
		case R.id.edit_man_name:
			intent.putExtra("strFlag", rs.getString(R.string.man_name));
			break;
		case R.id.edit_man_job:
			intent.putExtra("strFlag", rs.getString(R.string.man_job));
			break;
		case R.id.edit_man_mail:
			intent.putExtra("strFlag", rs.getString(R.string.man_email));
			break;
		case R.id.edit_man_desc:
			intent.putExtra("strFlag", rs.getString(R.string.man_desc));
			break;
		case R.id.edit_man_tel:
			intent.putExtra("strFlag", rs.getString(R.string.man_tel));
			break;
		case R.id.edit_man_mobi:
			intent.putExtra("strFlag", rs.getString(R.string.man_mobi));
			break;
		case R.id.edit_man_fax:
			intent.putExtra("strFlag", rs.getString(R.string.man_fax));
			break;
		case R.id.edit_man_addr:
			intent.putExtra("strFlag", rs.getString(R.string.man_addr));
			break;
		case R.id.edit_man_qq:
			intent.putExtra("strFlag", rs.getString(R.string.man_qq));
			break;
		}
		// The result returns under requestEditCode and goes into currentEdit.
		startActivityForResult(intent, requestEditCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.man_field, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		telEdit = (EditText) v.findViewById(R.id.edit_man_tel);
		qqEdit = (EditText) v.findViewById(R.id.edit_man_qq);

		faxEdit = (EditText) v.findViewById(R.id.edit_man_fax);
		nameEdit = (EditText) v.findViewById(R.id.edit_man_name);
		mobileEdit = (EditText) v.findViewById(R.id.edit_man_mobi);

		//add user photo part to current views
		ViewStub viewStub = (ViewStub) v.findViewById(R.id.viewStub_man);
		isFullForm = getArguments().getBoolean("_data");
		if (isFullForm) {
			// Inflating the stub adds the extra fields, and most of them are looked up in the
			// inflated layout.
			View parentView = viewStub.inflate();
			mailEdit = (EditText) parentView.findViewById(R.id.edit_man_mail);
			dutyEdit = (EditText) v.findViewById(R.id.edit_man_job);
			descEdit = (EditText) parentView.findViewById(R.id.edit_man_desc);
			birthdayView= (TextView) parentView.findViewById(R.id.textview_day);
			sexSpinner = (Spinner) parentView.findViewById(R.id.spinner_sex);
			String sex[] = getResources().getStringArray(R.array.sex_select);
			ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.sex, R.id.tv_sex_link, sex);
			sexSpinner.setAdapter(sexAdapter);
			// The sex spinner starts at position 1 until showLinkMan sets the loaded value.
			sexSpinner.setSelection(1, true);
			addrEdit = (EditText) parentView.findViewById(R.id.edit_man_addr);
			takePhotoView = (ImageView) parentView.findViewById(R.id.iv_takephoto);
			cardLayout = (LinearLayout) parentView.findViewById(R.id.layout_man_card);
		}

		// Listeners are bound after isFullForm is known, because it decides which fields get them.
		bindListeners();
	}
}
