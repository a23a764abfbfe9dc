/*
 * Screen for creating or editing a member record. onViewCreated binds the views and attaches the
 * listener classes. onActivityCreated then reads the _itemId argument and either prepares a new
 * Owner or loads the stored one through DialogUtils.runAsync. Fields are package-visible because
 * those listener and callback classes read and write them directly. The department and subordinate
 * pickers report back through onActivityResult.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReTagBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.dao.TagDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Calendar;
import java.util.Locale;

public class MemberEditFragment extends ImagePickerFragment {
	FrameLayout saveFrame;
	TextView jobView;
	ImageView avatarView;
	String parentId;
	EditText numberEdit;
	EditText nameEdit;
	TextView entryDateView;
	String[] selectedDeptIds;
	private FrameLayout headerFrame;
	TextView sexView;
	TextView phoneView;
	boolean changed;
	TextView departView;
	TextView leaveDateView;
	TextView passwordView;
	FrameLayout editFrame;
	TextView addressView;
	TextView emailView;
	String itemId;
	TextView underlingView;
	TextView qqView;
	PopupWindow sexPopup;
	Owner owner;
	CheckBox loginCheck;
	/**
	 * Last picked date; both date dialogs open on it and EntryDatePickedListener writes into it.
	 */
	Calendar calendar = Calendar.getInstance(Locale.CHINA);

	DatePickerDialog.OnDateSetListener entryDateListener = new EntryDatePickedListener(this);
	DatePickerDialog.OnDateSetListener leaveDateListener = new OwnerFragmentDateListener(this);

	/**
	 * Takes the first key of the returned bundle as the department id for the tag and its string
	 * value as the name; bundle key order is not fixed, so the bundle is expected to hold exactly
	 * one entry.
	 */
	private void setDeptFromBundle(Bundle bundle) {
		if (bundle == null)
			return;
		String[] keys = bundle.keySet().toArray(new String[0]);
		departView.setTag(keys[0]);
		departView.setText(bundle.getString(keys[0]));
	}

	/**
	 * Stamps the owner with index 1 of the login session before the remote save;
	 * SaveResultCallback gets the same dao and owner.
	 */
	void saveOwnerOrg(ItemDao dao, Owner owner) {
		owner.orgId = dao.getLoginSession()[1];
		dao.saveOwnerRemote(owner, new SaveResultCallback(this, dao, owner));
	}

	/**
	 * Reads result as id/name pairs: even indexes go to the tag, odd indexes to the text, each
	 * comma-joined, so {"a1","Ann","b2","Bob"} gives text "Ann,Bob" and tag "a1,b2".
	 */
	void showUnderlingList(String[] result) {
		if (!HtmlTextUtils.isEmptyArray(result)) {
			StringBuffer orgSBuff = new StringBuffer();
			StringBuffer codeSBuff = new StringBuffer();
			for (int i = 0; i < result.length; i++) {

				codeSBuff.append(result[i++]).append(",");
				orgSBuff.append(result[i]).append(",");

			}
			// Removes the trailing comma the loop leaves.
			if (orgSBuff.indexOf(",") > -1) {
				int len = orgSBuff.length();
				orgSBuff.delete(len - 1, len);
			}
			if (codeSBuff.indexOf(",") > -1) {
				int len = codeSBuff.length();
				codeSBuff.delete(len - 1, len);
			}

			underlingView.setText(orgSBuff.toString());
			underlingView.setTag(codeSBuff.toString());
		} else {
			String type = Integer.toString(getArguments().getInt("_type"));
			if ("B31".equals(type) || "B32".equals(type)) {
				underlingView.setText("");
				underlingView.setTag("");
			}

		}
	}

	/**
	 * Number, name and sex come from the member_header include, and the avatar from the header
	 * frame; the _edit argument shows the edit button when true, the save button otherwise.
	 */
	private void bindViews(View parent) {
		View header = parent.findViewById(R.id.member_header);

		headerFrame = (FrameLayout) parent.findViewById(R.id.frame_header);
		numberEdit = (EditText) header.findViewById(R.id.edit_member_number);
		nameEdit = (EditText) header.findViewById(R.id.edit_member_name);
		sexView = (TextView) header.findViewById(R.id.tv_member_sex);
		avatarView = (ImageView) headerFrame
				.findViewById(R.id.img_account_head);

		loginCheck = (CheckBox) parent.findViewById(R.id.checkbox_login);
		departView = (TextView) parent.findViewById(R.id.tv_member_depart);
		entryDateView = (TextView) parent.findViewById(R.id.tv_entry_date);
		leaveDateView = (TextView) parent.findViewById(R.id.tv_leave_date);
		underlingView = (TextView) parent.findViewById(R.id.tv_underling);
		saveFrame = (FrameLayout) parent.findViewById(R.id.frame_save);
		editFrame = (FrameLayout) parent.findViewById(R.id.frame_edit);
		passwordView = (TextView) parent.findViewById(R.id.edit_member_pwd);
		jobView = (TextView) parent.findViewById(R.id.edit_member_job);
		phoneView = (TextView) parent.findViewById(R.id.edit_member_phone);
		emailView = (TextView) parent.findViewById(R.id.edit_member_email);
		qqView = (TextView) parent.findViewById(R.id.edit_member_qq);
		addressView = (TextView) parent.findViewById(R.id.edit_member_address);
		if (getArguments().getBoolean("_edit", false)) {
			UiUtils.showView(editFrame);
			UiUtils.hideView(saveFrame);
		} else {
			UiUtils.showView(saveFrame);
			UiUtils.hideView(editFrame);
		}
	}

	/**
	 * Passes LoadOwnerDataTask and DeptLoadCallback to DialogUtils.runAsync; the callback fills
	 * the department view from the task's result.
	 */
	private void loadDepartment(String tags) {
		DialogUtils.runAsync(new LoadOwnerDataTask(this, tags),
				new DeptLoadCallback(this), null);
	}

	/**
	 * The flag is inverted: true disables the fields and returns early, false enables them and
	 * then applies role rules; the number field is disabled either way. An itemId ending in triple
	 * zero locks job, name, login and department but allows subordinates. A parentId not ending in
	 * triple zero with a non-blank fileName locks job, login, subordinates and department.
	 * Otherwise all of these are enabled.
	 */
	void setEditable(boolean editable) {
		boolean enable = !editable;
		numberEdit.setEnabled(false);
		nameEdit.setEnabled(enable);

		passwordView.setEnabled(enable);
		jobView.setEnabled(enable);
		phoneView.setEnabled(enable);
		emailView.setEnabled(enable);
		qqView.setEnabled(enable);
		addressView.setEnabled(enable);
		entryDateView.setEnabled(enable);
		leaveDateView.setEnabled(enable);
		underlingView.setEnabled(enable);
		departView.setEnabled(enable);
		sexView.setEnabled(enable);
		loginCheck.setClickable(enable);
		headerFrame.setEnabled(enable);
		if (!enable) {
			return;
		}
		if (HtmlTextUtils.endsWithTripleZero(itemId)) {
			jobView.setEnabled(false);
			nameEdit.setEnabled(false);
			loginCheck.setClickable(false);
			underlingView.setEnabled(true);
			departView.setEnabled(false);
		} else if (!HtmlTextUtils.endsWithTripleZero(parentId)
				&& !HtmlTextUtils.isBlank(fileName)) {
			jobView.setEnabled(false);
			loginCheck.setClickable(false);
			underlingView.setEnabled(false);
			departView.setEnabled(false);
		} else {
			nameEdit.setEnabled(true);
			jobView.setEnabled(true);
			loginCheck.setClickable(true);
			underlingView.setEnabled(true);
			departView.setEnabled(true);
		}
	}

	/**
	 * Handles the subordinate picker result (request 58). A first element of "" means none: text
	 * becomes no and the tag empty. Otherwise the pairs are joined as in showUnderlingList. With
	 * an empty result, types B31 and B32 blank the view. A null result shows no with a null tag.
	 * Any other empty array shows the login session's index 2 as text and index 0 as tag.
	 */
	void updateUnderlings(String[] result) {
		String[] loginSession = new ReownBiz(getActivity()).getLoginSession();
		if (!HtmlTextUtils.isEmptyArray(result)) {
			if (result[0].equals("")) {
				underlingView.setText(R.string.no);
				underlingView.setTag("");
			} else {
				StringBuffer orgSBuff = new StringBuffer();
				StringBuffer codeSBuff = new StringBuffer();
				for (int i = 0; i < result.length; i++) {

					codeSBuff.append(result[i++]).append(",");
					orgSBuff.append(result[i]).append(",");

				}
				if (orgSBuff.indexOf(",") > -1) {
					int len = orgSBuff.length();
					orgSBuff.delete(len - 1, len);
				}
				if (codeSBuff.indexOf(",") > -1) {
					int len = codeSBuff.length();
					codeSBuff.delete(len - 1, len);
				}

				underlingView.setText(orgSBuff.toString());
				underlingView.setTag(codeSBuff.toString());
			}
		} else {
			String type = getArguments().getString("_type");
			if ("B31".equals(type) || "B32".equals(type)) {
				underlingView.setText("");
				underlingView.setTag("");
			} else {
				if (result == null) {
					underlingView.setText(R.string.no);
					underlingView.setTag(null);
				} else {
					underlingView.setText(loginSession[2]);
					underlingView.setTag(loginSession[0]);
				}
			}
		}
	}

	/**
	 * itemId and fileName both take _itemId. An empty id means a new member, whose fields are set
	 * from _edit and who gets a blank Owner; otherwise the stored member is loaded.
	 */
	private void initFromArguments() {
		String itemsId = getArguments().getString("_itemId");
		itemId = itemsId;
		fileName = itemsId;
		if (TextUtils.isEmpty(itemsId)) {
			boolean edit = getArguments().getBoolean("_edit", false);
			setEditable(edit);
			initNewOwner();
		} else {
			loadItemDetail();
		}
	}

	/**
	 * Same runAsync pairing as loadDepartment: LoadMemberEditOwnerTask produces the result that
	 * OwnerBindCallback consumes.
	 */
	private void loadItemDetail() {
		DialogUtils.runAsync(new LoadMemberEditOwnerTask(this),
				new OwnerBindCallback(this), null);
	}

	final void refresh() {
		DialogUtils.runAsync(new LoadUserNamesTask(this),
				new UserNamesCallback(this), null);
	}

	/**
	 * owner must be created before applyTagArgs appends to its itemTagIds.
	 */
	private void initNewOwner() {
		owner = new Owner();

		loadDepartment(null);
		applyTagArgs();
		loadOwnerDetails();
		setEntryDateToday();
	}

	private void setEntryDateToday() {
		String todayDate = DateUtils.formatNow("yyyy-MM-dd");
		entryDateView.setText(todayDate);
	}

	private void loadOwnerDetails() {
		DialogUtils.runAsync(new FetchInfoTask(this),
				new ShowInfoCallback(this), null);
	}

	/**
	 * Only for _type 51 with a non-empty _data: for itemTagIds "t1" and data {"t5","d7"},
	 * itemTagIds becomes "t1,t5" and selectedDeptIds {"d7"}; String.valueOf keeps a null
	 * itemTagIds from throwing.
	 */
	private void applyTagArgs() {
		int dialogType = getArguments().getInt("_type");
		String[] data = getArguments().getStringArray("_data");
		if (51 == dialogType) {
			if (!HtmlTextUtils.isEmptyArray(data)) {
				this.selectedDeptIds = new String[] { data[1] };
				owner.itemTagIds = new StringBuilder(String.valueOf(owner.itemTagIds)).append(
						",").append(data[0]).toString();
			}
		}
	}

	/**
	 * The login checkbox gets both a checked-change and a click listener; the edit button's
	 * listener is told whether AuthRightsStore grants the right for getItemId().
	 */
	private void bindListeners() {
		headerFrame.setOnClickListener(new AvatarClickListener(this));

		sexView.setOnClickListener(new SexPickerClickListener(this));
		this.entryDateView.setOnClickListener(new EntryDateClickListener(this));

		leaveDateView.setOnClickListener(new LeaveDateClickListener(this));
		departView.setOnClickListener(new DeptClickListener(this));
		underlingView.setOnClickListener(new UnderlingClickListener(this));
		loginCheck.setOnCheckedChangeListener(new LoginCheckedListener(this));
		loginCheck.setOnClickListener(new LoginRowClickListener(this));
		saveFrame.setOnClickListener(new MemberEditSaveClickListener(this));
		String ownerId = getItemId();
		boolean editable = new AuthRightsStore(host).checkRight(ownerId);
		editFrame.setOnClickListener(new EditToggleClickListener(this, editable));

	}

	/**
	 * Checks number, then name, then password, shows the first failing message and stops; only
	 * then runs SaveOwnerTask behind the saving progress dialog, with FinishCallback taking the
	 * result.
	 */
	final void saveMember() {
		String number = numberEdit.getText().toString();
		String name = nameEdit.getText().toString();
		String pwd = passwordView.getText().toString();
		if (HtmlTextUtils.isBlank(number)) {
			messenger.show(R.string.get_account_fail);
			return;
		} else {
			if (HtmlTextUtils.isBlank(name)) {
				messenger.show(R.string.uname_isnot_null);
				return;
			}
			if (HtmlTextUtils.isBlank(pwd)) {
				messenger.show(R.string.pwd_isnot_null);
				return;
			}
		}
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.saving, new SaveOwnerTask(this, name, pwd),
				new FinishCallback(this), null);
	}

	/**
	 * Does nothing unless applyTagArgs set selectedDeptIds; with network it adds those tags to
	 * itemId and re-reads the owner's tags, without network it only shows error_network.
	 */
	final void saveDeptChange() {
		if (selectedDeptIds != null) {
			TagDao tagDao = new TagDao(host);
			if (tagDao.isNetworkAvailable()) {
				ReTagBiz reTagBiz = new ReTagBiz(host);
				reTagBiz.addOwnerTags(itemId, selectedDeptIds);
				reTagBiz.getOwnerTags(itemId, new NoopCallback(this));
			} else {
				messenger.show(R.string.error_network);
			}
		}
	}

	@Override
	protected ImageView getImageView() {
		return avatarView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initFromArguments();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes are ignored; 12 comes from DeptClickListener and 58 from
		// UnderlingClickListener, both under _data.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 12:
				setDeptFromBundle(data.getBundleExtra("_data"));
				break;
			case 58:
				updateUnderlings(data.getStringArrayExtra("_data"));
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.member_newfield, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		bindListeners();
	}
}
