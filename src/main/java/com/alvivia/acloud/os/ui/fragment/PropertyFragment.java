/*
 * Shows and edits an item's properties, and the "_type" argument decides which ones: "B22" for a
 * customer with contact rows, "B31" or "B32" for owner-based items, and anything else for a note.
 * onViewCreated binds the views and listeners, then onActivityCreated reads the arguments and
 * starts loaders through DialogUtils.runAsync, whose callback classes write their results back
 * into the package-visible fields. Clicks on the directory, tag and owner rows open picker
 * activities with request codes 3, 1 and 2, and onActivityResult writes the picks into those
 * views. Each view's tag holds ids while its text holds names, and the getChanged methods compare
 * that text with the originals captured at load.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.DirectoryDialogActivity;
import com.alvivia.acloud.os.ui.OrgTreeActivity;
import com.alvivia.acloud.os.ui.SelectTagActivity;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;
import java.util.concurrent.Callable;

public class PropertyFragment extends FieldFragment implements View.OnClickListener {
	private RelativeLayout nameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout telLayout;
	private RelativeLayout dutyLayout;
	private RelativeLayout qqLayout;
	private RelativeLayout emailLayout;
	EditText addrEdit;
	EditText descEdit;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText telEdit;
	private EditText emailEdit;
	private EditText qqEdit;
	private EditText dutyEdit;
	private RelativeLayout directoryLayout;
	private RelativeLayout tagLayout;
	private RelativeLayout applyLayout;
	private RelativeLayout examineLayout;
	private RelativeLayout ownLayout;
	private RelativeLayout addrLayout;
	private RelativeLayout descLayout;
	private RelativeLayout companyAliasLayout;
	private EditText companyAliasEdit;
	TextView directoryView;
	TextView tagView;
	TextView applyView;
	TextView examineView;
	private TextView ownNameView;
	RatingBar ratingBar;
	/**
	 * Last value reported by RatingListener; getRatingLevel truncates it to an int before mapping
	 * it.
	 */
	float rating;
	/**
	 * Set to true by bindViews and cleared by the first rating callback.
	 */
	boolean initializing;
	/**
	 * Holds a directory passed to setDirectory before directoryView exists; onViewCreated applies
	 * it and then clears it.
	 */
	String[] pendingDirectory;
	/**
	 * Tag text captured at load, against which getChangedTags compares the current text.
	 */
	String originalTags;
	/**
	 * Owner names captured at load, or the login session's name used as the fallback, against
	 * which getChangedOwners compares the current text.
	 */
	private String originalOwnerName;
	Note note;
	/** The loaded item's number, from which the rating bar is set. */
	int itemNo;

	private void loadCustomerInfo() {
		final Callable loader = new CustomerLoader(PropertyFragment.this);
		final ResultCallback callback = new CustomerCallback(PropertyFragment.this);

		DialogUtils.runAsync(loader, callback, null);
	}

	/**
	 * When the "_owner" argument holds ids, their names are resolved by OwnerNameLoader; otherwise
	 * OwnerNamesLoader runs and DirsCallback receives its result.
	 */
	final void loadOwners() {

		final String[] owners = getArguments().getStringArray("_owner");
		if (HtmlTextUtils.isEmptyArray(owners)) {
			final Callable loader = new OwnerNamesLoader(
					PropertyFragment.this);
			final ResultCallback callback = new DirsCallback(PropertyFragment.this);

			DialogUtils.runAsync(loader, callback, null);
		} else {
			loadOwnerNamesFor(owners);

		}

	}

	/**
	 * Tags passed in arguments are joined with spaces, so {"a", "b"} becomes "a b". That string
	 * serves as text, tag and originalTags at once, so getChangedTags returns null until a
	 * different choice is made.
	 */
	private void loadTags() {
		final String[] tags = getArguments().getStringArray("_tag");
		if (HtmlTextUtils.isEmptyArray(tags)) {
			final Callable loader = new TypeTagLoader(PropertyFragment.this);
			final ResultCallback callback = new TypeTagsCallback(PropertyFragment.this);

			DialogUtils.runAsync(loader, callback, null);
		} else {
			final String tagsVal = TextUtils.join(" ", tags);
			originalTags = tagsVal;
			tagView.setText(tagsVal);
			tagView.setTag(tagsVal);
		}
	}

	private void loadOwnerInfo() {
		final Callable loader = new OwnerLoader(
				PropertyFragment.this);

		final ResultCallback callback = new OwnerDeptCallback(
				PropertyFragment.this);

		DialogUtils.runAsync(loader, callback, null);

	}

	/**
	 * "B22" sends _type 0 with _data "B21", "B31" and "B32" send _type 2 with no _data, and every
	 * other type sends _type 0 with _data "B11". The pick returns under request code 3.
	 */
	private void openDirectoryDialog() {

		final Bundle args = getArguments();

		final Intent intent = new Intent();

		String type = args.getString("_type");

		if ("B22".equals(type)) {
			intent.putExtra("_type", 0);

			intent.putExtra("_data", "B21");
		} else {
			if ("B32".equals(type) || "B31".equals(type)) {
				intent.putExtra("_type", 2);
			} else {
				intent.putExtra("_type", 0);

				intent.putExtra("_data", "B11");
			}
		}

		intent.setClass(getActivity(), DirectoryDialogActivity.class);

		startActivityForResult(intent, 3);
	}

	/**
	 * The type maps to "B2", "B3" or "B1" in the same way as the directory dialog, and the current
	 * tags, split on spaces, go along as _data.
	 */
	private void openTagSelector() {
		// SelectTagActivity
		final Bundle args = getArguments();

		final Intent intent = new Intent();

		String type = args.getString("_type");

		if ("B22".equals(type)) {
			intent.putExtra("_type", "B2");
		} else {
			if ("B32".equals(type) || "B31".equals(type)) {
				intent.putExtra("_type", "B3");
			} else {
				intent.putExtra("_type", "B1");
			}
		}

		final Object tag = tagView.getTag();
		if (tag != null) {
			final String[] tags = tag.toString().split(" ");

			intent.putExtra("_data", tags);
		}

		final String itemId = args.getString("_itemId");
		intent.putExtra("_itemId", itemId);

		intent.setClass(getActivity(), SelectTagActivity.class);

		startActivityForResult(intent, 1);
	}

	/**
	 * Once a directory is chosen, the owner picker opens only if that directory id has the
	 * "itemown_share" right; without a directory it always opens.
	 */
	private void openOwnSelector() {
		final Object tag = directoryView.getTag();

		boolean isAllowed = true;

		if (tag != null) {

			final AuthRightsStore store = new AuthRightsStore(appContext);

			isAllowed = store.hasRight(tag.toString(),
					"itemown_share");
		}
		if (isAllowed) {

			final Intent intent = new Intent();
			final Object selected = ownNameView.getTag();

			if (selected != null) {
				final String ownId = selected.toString();

				String ownName = ownNameView.getText().toString();

				if (!HtmlTextUtils.isBlank(ownId)) {
					String[] keys = ownId.split(",");
					String[] values = ownName.split(",");

					final Bundle data = new Bundle();

					if (!HtmlTextUtils.isEmptyArray(keys) && !HtmlTextUtils.isEmptyArray(values)) {

						// Ids and names are paired by position, so "u1,u2" with "Ann,Bob" gives
						// u1→Ann and u2→Bob; entries left over in the longer list are dropped.
						final int size = keys.length <= values.length ? keys.length
								: values.length;

						for (int i = 0; i < size; i++) {
							data.putString(keys[i], values[i]);
						}

						intent.putExtras(data);
					}
				}

			}

			intent.putExtra("_sub_type", 3);
			intent.setClass(getActivity(), OrgTreeActivity.class);

			startActivityForResult(intent, 2);

		} else {
			notifier.showMessage(R.string.no_owner);
		}
	}

	/**
	 * Inverts the star count: 1 gives 3, 2 gives 2, 3 gives 1, and any other value, 0 included,
	 * gives 0.
	 */
	int mapRatingToLevel(int rating) {
		int target = 0;
		switch (rating) {
		case 1:
			target = 3;
			break;
		case 2:
			target = 2;
			break;
		case 3:
			target = 1;
			break;
		}
		return target;

	}

	void loadItemNames(String ids, String type, int step) {

		final TagLoader loader = new TagLoader(PropertyFragment.this, type,
				step, ids);
		final NameCursorCallback callback = new NameCursorCallback(PropertyFragment.this);

		DialogUtils.runAsync(loader, callback, null);

	}

	/**
	 * result alternates id and name and needs an even length. A null or empty result falls back to
	 * the login session's owner, except for "B31" and "B32", where the view is left unchanged.
	 * Otherwise {"u1","Ann","u2","Bob"} becomes the tag "u1,u2" with the text "Ann,Bob".
	 */
	void applyOwners(String[] result, boolean isChanged) {
		final ReownBiz reownBiz = new ReownBiz(getActivity());
		final String[] owns = reownBiz.getLoginSession();

		if (HtmlTextUtils.isEmptyArray(result)) {

			final String type = getArguments().getString("_type");
			if (!"B31".equals(type) && !"B32".equals(type)) {
				// The fallback also resets originalOwnerName, so clearing the owners in the picker
				// shows the login user and getChangedOwners then returns null.
				originalOwnerName = owns[2];
				ownNameView.setText(owns[2]);
				ownNameView.setTag(owns[0]);
			}

		} else {
			final StringBuffer names = new StringBuffer();
			final StringBuffer ids = new StringBuffer();
			for (int i = 0; i < result.length; i += 2) {
				ids.append(result[i]).append(",");
				names.append(result[i + 1]).append(",");
			}

			// Removes the trailing comma that the loop leaves on each list.
			if (names.indexOf(",") > -1) {
				int len = names.length();
				names.delete(len - 1, len);
			}

			if (ids.indexOf(",") > -1) {
				int len = ids.length();
				ids.delete(len - 1, len);
			}
			// Results from the picker keep the load-time original, so getChangedOwners can report
			// the difference.
			if (!isChanged) {
				originalOwnerName = names.toString();
			}

			ownNameView
					.setTextColor(getResources().getColor(R.color.black));

			ownNameView.setText(names.toString());
			ownNameView.setTag(ids.toString());
		}
	}

	/**
	 * Shows the rows that belong to the item's type once its data is loaded: the contact rows and
	 * the company alias for a customer ("B22"), the apply and examine rows otherwise.
	 */
	void refreshViews() {
		final boolean custom = "B22".equals(getArguments().getString("_type"));
		final int customRows = custom ? View.VISIBLE : View.GONE;
		for (View row : new View[] { nameLayout, phoneLayout, telLayout, dutyLayout, qqLayout,
				emailLayout, companyAliasLayout }) {
			row.setVisibility(customRows);
		}
		applyLayout.setVisibility(custom ? View.GONE : View.VISIBLE);
		examineLayout.setVisibility(custom ? View.GONE : View.VISIBLE);
	}

	/**
	 * Must run before any getter or loader callback, because every view field is null until it
	 * does; the contact edits are looked up inside their own rows.
	 */
	private void bindViews(View v) {
		initializing = true;
		nameLayout = (RelativeLayout) v.findViewById(R.id.relative_name);
		phoneLayout = (RelativeLayout) v.findViewById(R.id.relative_phone);
		telLayout = (RelativeLayout) v.findViewById(R.id.relative_tel);
		dutyLayout = (RelativeLayout) v.findViewById(R.id.relative_duty);
		qqLayout = (RelativeLayout) v.findViewById(R.id.relative_qq);
		emailLayout = (RelativeLayout) v.findViewById(R.id.relative_email);
		nameEdit = (EditText) nameLayout.findViewById(R.id.edit_name);
		phoneEdit = (EditText) phoneLayout.findViewById(R.id.edit_phone);
		telEdit = (EditText) telLayout.findViewById(R.id.edit_tel);
		emailEdit = (EditText) emailLayout.findViewById(R.id.edit_email);
		qqEdit = (EditText) qqLayout.findViewById(R.id.edit_qq);
		dutyEdit = (EditText) dutyLayout.findViewById(R.id.edit_duty);

		applyLayout = (RelativeLayout) v.findViewById(R.id.relative_apply);
		directoryLayout = (RelativeLayout) v
				.findViewById(R.id.relative_directory);
		examineLayout = (RelativeLayout) v.findViewById(R.id.relative_examine);
		companyAliasLayout = (RelativeLayout) v
				.findViewById(R.id.relative_company_alias);

		tagLayout = (RelativeLayout) v.findViewById(R.id.relative_tag);
		ownLayout = (RelativeLayout) v.findViewById(R.id.relative_own);
		addrLayout = (RelativeLayout) v.findViewById(R.id.relative_addr);
		descLayout = (RelativeLayout) v.findViewById(R.id.relative_desc);
		companyAliasEdit = (EditText) companyAliasLayout
				.findViewById(R.id.edit_company_alias);
		descEdit = (EditText) descLayout.findViewById(R.id.edit_desc_name);
		addrEdit = (EditText) addrLayout.findViewById(R.id.edit_addr);
		directoryView = (TextView) directoryLayout
				.findViewById(R.id.tv_dir_name);
		tagView = (TextView) tagLayout.findViewById(R.id.tv_tag_name);
		applyView = (TextView) applyLayout.findViewById(R.id.tv_apply_name);
		examineView = (TextView) examineLayout
				.findViewById(R.id.tv_examine_name);
		ownNameView = (TextView) ownLayout.findViewById(R.id.tv_own_name);

		ratingBar = (RatingBar) v.findViewById(R.id.rating_bar);
	}

	private void loadOwnerNamesFor(String[] keys) {
		final OwnerNameLoader loader = new OwnerNameLoader(PropertyFragment.this, keys);
		final OwnerCallback callback = new OwnerCallback(PropertyFragment.this);

		DialogUtils.runAsync(loader, callback, null);

	}

	/**
	 * onClick dispatches by view id, so these rows' ids must match the cases there.
	 */
	private void bindClickListeners() {

		directoryLayout.setOnClickListener(this);
		tagLayout.setOnClickListener(this);
		ownLayout.setOnClickListener(this);

		ratingBar.setOnRatingBarChangeListener(new RatingListener(PropertyFragment.this));
	}

	private void initFromArguments() {

		applyArguments();
	}

	/**
	 * A non-blank "_data" prefills the address, and "_createCustom" is set to true on every call.
	 * Loading happens only for a non-blank "_itemId": customer info for "B22", owner info for
	 * "B31" and "B32", and the note otherwise, with tags loaded for every type.
	 */
	private void applyArguments() {

		final Bundle args = getArguments();
		final String data = args.getString("_data");

		if (!HtmlTextUtils.isBlank(data)) {
			addrEdit.setText(data);
		}
		args.putBoolean("_createCustom", true);

		final String itemId = args.getString("_itemId");

		if (!HtmlTextUtils.isBlank(itemId)) {

			final String type = args.getString("_type");
			if ("B22".equals(type)) {

				loadCustomerInfo();

			} else {
				if ("B32".equals(type) || "B31".equals(type)) {
					loadOwnerInfo();

				} else {
					loadNote();
				}
			}
			loadTags();
		}

	}

	private void loadNote() {
		final Callable dialogLoader = new NoteLoader(
				PropertyFragment.this);
		final ResultCallback dialogCallback = new NoteCallback(
				PropertyFragment.this);

		DialogUtils.runAsync(dialogLoader, dialogCallback, null);
	}

	/**
	 * The contact getters return null for an empty field, while getAddress, getDesc and the
	 * fieldText getters return the text as it is.
	 */
	public String getName() {
		final String name = nameEdit.getText().toString();

		return TextUtils.isEmpty(name) ? null : name;

	}

	public void setCompanyAlias(String alias) {
		companyAliasEdit.setText(alias);
	}

	/**
	 * dir[0] is the id stored in the tag and dir[1] the name shown; a null or empty array is
	 * ignored.
	 */
	public void setDirectory(String[] dir) {
		if (!HtmlTextUtils.isEmptyArray(dir)) {
			if (directoryView == null) {
				pendingDirectory = dir;
			} else {
				directoryView.setText(dir[1]);
				directoryView.setTag(dir[0]);
			}
		}
	}

	public String getPhone() {
		final String phone = phoneEdit.getText().toString();

		return TextUtils.isEmpty(phone) ? null : phone;

	}

	public String getTel() {
		final String tel = telEdit.getText().toString();

		return TextUtils.isEmpty(tel) ? null : tel;

	}

	public String getDuty() {
		final String duty = dutyEdit.getText().toString();

		return TextUtils.isEmpty(duty) ? null : duty;
	}

	public String getQq() {
		final String qq = qqEdit.getText().toString();

		return TextUtils.isEmpty(qq) ? null : qq;

	}

	public String getEmail() {
		final String email = emailEdit.getText().toString();

		return TextUtils.isEmpty(email) ? null : email;

	}

	public String getCompanyAlias() {
		final String companyAlias = companyAliasEdit.getText().toString();

		return TextUtils.isEmpty(companyAlias) ? null : companyAlias;

	}

	/**
	 * null until a directory id has been set; otherwise {id, name}.
	 */
	public String[] getDirectory() {
		String[] result = null;
		final Object tag = directoryView.getTag();
		if (tag != null) {
			final String text = directoryView.getText().toString();
			result = new String[] { tag.toString(), text };
		}
		return result;
	}

	/**
	 * null when no tags are set or when the text still equals the value captured at load.
	 */
	public String[] getChangedTags() {
		String[] result = null;
		final Object tag = tagView.getTag();

		if (tag != null) {
			final String text = tagView.getText().toString();

			if (!text.equals(originalTags)) {
				result = new String[] { tag.toString(), text };
			}
		}

		return result;
	}

	public int getRatingLevel() {
		return mapRatingToLevel((int) rating);
	}

	public String getAddress() {
		return addrEdit.getText().toString();
	}

	public String getAlias() {
		return fieldText(R.id.edit_alias);
	}

	public String getFax() {
		return fieldText(R.id.edit_fax);
	}

	public String getWebsite() {
		return fieldText(R.id.edit_website);
	}

	public String getRegion() {
		return fieldText(R.id.edit_region);
	}

	public String getDepartment() {
		return fieldText(R.id.edit_department);
	}

	public String getIndustry() {
		return fieldText(R.id.edit_industry);
	}

	/**
	 * Looks the id up in the fragment's root view on every call, so it needs a created view and an
	 * EditText with that id in the layout.
	 */
	private String fieldText(int id) {
		return ((EditText) getView().findViewById(id)).getText().toString();
	}

	/**
	 * Same rule as getChangedTags: {ids, names} only when the names differ from originalOwnerName.
	 */
	public String[] getChangedOwners() {
		String[] result = null;
		final Object tag = ownNameView.getTag();

		if (tag != null) {
			final String text = ownNameView.getText().toString();

			if (!text.equals(originalOwnerName)) {
				result = new String[] { tag.toString(), text };
			}
		}

		return result;
	}

	public String getDesc() {

		return descEdit.getText().toString();
	}

	public Map getAttributes() {
		return getFieldValues();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Arguments are applied only here, after onViewCreated has bound the views that
		// applyArguments and the loaders write to.
		initFromArguments();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are applied; a cancelled picker leaves the views as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// originalTags is not updated here, so a new selection shows up in getChangedTags.
				final String[] tags = data.getStringArrayExtra("_data");

				String tagsVal = TextUtils.join(" ", tags);
				tagView.setText(tagsVal);
				tagView.setTextColor(getResources().getColor(
						R.color.black));
				tagView.setTag(tagsVal);

				break;
			case 2:
				final Bundle result = data.getExtras();
				// The returned keys are owner ids and the values their names, flattened into the
				// alternating array applyOwners expects; an empty result triggers its fallback.
				if (result != null && !result.isEmpty()) {
					final int size = result.keySet().size();

					final String[] pairs = new String[size * 2];

					int i = 0;
					for (String key : result.keySet()) {
						pairs[i++] = key;
						pairs[i++] = result.getString(key);
					}

					applyOwners(pairs, true);

				} else {
					applyOwners(null, true);
				}

				break;
			case 3:
				final String[] dir = data.getStringArrayExtra("_data");
				if (!HtmlTextUtils.isEmptyArray(dir)) {
					directoryView.setText(dir[1]);
					directoryView.setTextColor(getResources().getColor(
							R.color.black));
					directoryView.setTag(dir[0]);
				}

				break;
			// The bundle's first key becomes the directory id, and that key's value becomes the
			// displayed name.
			case 59:
				final Bundle dirBundle = data.getBundleExtra("_data");
				if (dirBundle != null) {
					final String[] keys = dirBundle.keySet().toArray(
							new String[0]);
					final String key = keys[0];

					String name = dirBundle.getString(key);
					directoryView.setText(name);
					directoryView.setTag(key);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.relative_directory:
			openDirectoryDialog();
			break;
		case R.id.relative_tag:
			openTagSelector();
			break;
		case R.id.relative_own:
			openOwnSelector();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent and without attaching it.
		return inflater.inflate(R.layout.propertyfragment_new,
				null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		bindClickListeners();
		// Runs after bindViews, so setDirectory now finds directoryView and writes the directory
		// instead of storing it again.
		if (pendingDirectory != null) {
			setDirectory(pendingDirectory);
			pendingDirectory = null;
		}
	}

	/**
	 * Returns null when every contact field is blank; otherwise builds a LinkMan with a fresh id
	 * from generateUuid and the raw text of each field.
	 */
	public LinkMan buildLinkMan() {
		LinkMan linkMan = null;
		if (hasLinkManInput()) {
			linkMan = new LinkMan();

			linkMan.itemId = HtmlTextUtils.generateUuid();
			linkMan.itemName = nameEdit.getText().toString();
			linkMan.itemMobi = phoneEdit.getText().toString();
			linkMan.itemTel = telEdit.getText().toString();
			linkMan.itemMail = emailEdit.getText().toString();
			linkMan.itemQq = qqEdit.getText().toString();
			linkMan.itemDuty = dutyEdit.getText().toString();
		}

		return linkMan;
	}

	/**
	 * True as soon as any one of the six contact fields is non-blank; the short-circuit skips the
	 * remaining checks.
	 */
	public boolean hasLinkManInput() {
		Boolean hasData = false;
		hasData = hasData
				|| !HtmlTextUtils.isBlank(nameEdit.getText().toString());

		hasData = hasData || !HtmlTextUtils.isBlank(getPhone());

		hasData = hasData || !HtmlTextUtils.isBlank(getTel());

		hasData = hasData || !HtmlTextUtils.isBlank(getDuty());
		hasData = hasData || !HtmlTextUtils.isBlank(getQq());
		hasData = hasData || !HtmlTextUtils.isBlank(getEmail());

		return hasData;
	}
}
