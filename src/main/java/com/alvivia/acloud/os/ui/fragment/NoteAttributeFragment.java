/*
 * Runs the attribute form of a note. onViewCreated binds the rows and wires click and rating
 * listeners. onActivityCreated then reads the fragment arguments ("_type", "_sub_type",
 * "_is_new_note", "_auth", "_edit") to pick the visible rows and start background loads through
 * DialogUtils.runAsync loader and callback pairs. Clicks open picker activities under request
 * codes 1 to 4 and 73. onActivityResult writes each pick into a TextView, with the id in its tag
 * and the display name in its text, and the getters read those pairs back. The authorized flag
 * that gates every click is static, so all instances share it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.DirectoryDialogActivity;
import com.alvivia.acloud.os.ui.EditLinkManMessageActivity;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.OrgTreeActivity;
import com.alvivia.acloud.os.ui.SelectCustomActivity;
import com.alvivia.acloud.os.ui.SelectTagActivity;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 笔记的基本信息表单
 */
public class NoteAttributeFragment extends FieldFragment implements View.OnClickListener {
	RatingBar ratingBar;
	private RelativeLayout starLayout;
	/**
	 * 申请人
	 */
	private RelativeLayout applyLayout;
	/**
	 * 审核人
	 */
	private RelativeLayout examineLayout;
	private RelativeLayout ownLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout descriptionLayout;

	private RelativeLayout directoryLayout;

	private RelativeLayout customerLayout;

	private RelativeLayout tagLayout;
	private ImageView directoryDropIcon;
	private ImageView customerDropIcon;
	private ImageView tagDropIcon;
	private ImageView ownDropIcon;
	TextView directoryText;
	TextView customerText;
	TextView tagText;
	TextView applyText;
	TextView examineText;
	private TextView ownText;
	private TextView ownDescText;

	private MyListView attributeList;
	EditText addressEdit;
	EditText descriptionEdit;

	/**
	 * Set by a rating change and by every RESULT_OK picker result, and cleared by reload and
	 * reloadData; hasFormChanges counts it as a change.
	 */
	boolean dirty = false;
	/**
	 * Raw rating from the bar; getRatingLevel truncates it to an int before converting it.
	 */
	float rating;
	boolean loaded;
	/**
	 * 权限，判断当前用户是否对该笔记具有指定的操作权限
	 */
	private static boolean authorized = false;

	Note note;

	/**
	 * Owner names used as the baseline for getChangedOwner. Picks from the org tree (isModify
	 * true) leave it unchanged, so they show up as changes.
	 */
	private String originalOwnerText;
	/**
	 * Space-joined tag names used as the baseline for getTags.
	 */
	String originalTags;
	/**
	 * Directory id and name that reloadData replays. applyDirectory parks values here when the
	 * views are not bound yet.
	 */
	String[] pendingDirectory;
	String[] pendingCustomer;
	/**
	 * Field that opened the text editor under request 73; onActivityResult writes the edited text
	 * back into it.
	 */
	private EditText linkEdit;
	protected MessageHandler toast = new MessageHandler();

	/**
	 * Set in onAttach only when the host activity implements StringPairListener; otherwise it
	 * stays null.
	 */
	StringPairListener callback;

	/**
	 * 打开选择克户对话框
	 */
	private void openCustomSelector() {
		Intent intent = new Intent();
		// "_itemId" must be present. The literal string "null" means there is no item and
		// suppresses the selector. The result comes back as request 4.
		String itemId = this.getArguments().getString("_itemId");
		if (!itemId.equals("null")) {
			intent.putExtra("_itemId", itemId);
			intent.putExtra("_type", 55);
			intent.setClass(getActivity(), SelectCustomActivity.class);
			startActivityForResult(intent, 4);
		}

	}

	/**
	 * 打开选择标签对话框
	 */
	private void openTagSelector() {
		Bundle args = getArguments();
		Intent intent = new Intent();
		String formType = args.getString("_type");
		// Maps the form type to a tag category: B22 gives B2, B31 or B32 give B3, and anything
		// else gives B1.
		if ("B22".equals(formType)) {
			intent.putExtra("_type", "B2");
		} else if ("B32".equals(formType) || "B31".equals(formType)) {
			intent.putExtra("_type", "B3");

		} else {
			intent.putExtra("_type", "B1");
		}
		// The tag holds space-joined names, which are split for preselection; "a b" becomes
		// {"a","b"}. The result comes back as request 1.
		Object tag = tagText.getTag();
		if (tag != null) {
			String tagNames = tag.toString();
			intent.putExtra("_data", tagNames.split(" "));
		}
		intent.putExtra("_itemId", args.getString("_itemId"));
		intent.setClass(getActivity(), SelectTagActivity.class);
		startActivityForResult(intent, 1);
	}
    
	private void openOwnSelector() {
		// 判断是否有分享权限
		Object tag = directoryText.getTag();
		// With no directory chosen (no tag), the right check is skipped; otherwise the directory
		// id must carry the itemown_share right.
		boolean checkRight = tag == null
				|| new AuthRightsStore(appContext).checkRight(tag.toString(), "itemown_share");
		if (checkRight) {
			Intent intent = new Intent();
			Object tagOwner = ownText.getTag();
			if (tagOwner != null) {
				String owners = tagOwner.toString();
				String ownerNames = ownText.getText().toString();
				if (!HtmlTextUtils.isBlank(owners)) {
					// The tag holds comma-joined ids and the text holds comma-joined names in the
					// same order. They are paired id to name up to the shorter list, so tag
					// "u1,u2" with text "n1" gives only u1→n1.
					String[] owner = owners.split(",");
					String[] ownerName =ownerNames.split(",");
					Bundle bundle = new Bundle();
					if (!HtmlTextUtils.isEmptyArray(owner)
							&& !HtmlTextUtils.isEmptyArray(ownerName)) {

						int minLength = owner.length <= ownerName.length ? owner.length
								: ownerName.length;
						for (int i = 0; i < minLength; i++) {
							bundle.putString(owner[i], ownerName[i]);
						}
						intent.putExtras(bundle);
					}
				}

			}
			intent.putExtra("_sub_type", 3);
			intent.setClass(getActivity(), OrgTreeActivity.class);
			// The chosen owners come back as request 2, as a bundle of id to name.
			startActivityForResult(intent, 2);
		} else {
			messenger.showMessage(R.string.no_owner);
		}

	}

	/**
	 * 等级与星数互换：1↔3，2↔2，3↔1，其他为0
	 */
	int convertRating(int level) {
		int stars = 0;
		switch (level) {
		case 1:
			stars = 3;
			break;
		case 2:
			stars = 2;
			break;
		case 3:
			stars = 1;
			break;

		default:
			break;
		}
		return stars;
	}

	/**
	 * 设置各项的点击监听和评分监听
	 */
	private void onDataReady() {
		this.directoryLayout.setOnClickListener(this);
		this.customerLayout.setOnClickListener(this);
		this.tagLayout.setOnClickListener(this);
		this.ownLayout.setOnClickListener(this);
		// Any rating change marks the form dirty, so hasFormChanges reports it.
		this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		// Clicks on these two EditTexts go to onClick, which opens the editor activity for them.
		this.addressEdit.setOnClickListener(this);
		this.descriptionEdit.setOnClickListener(this);
	}

	private void openLinkManEditor(EditText editText, String title, String content) {
		// Remembers the field so that the request 73 result is written back into the right
		// EditText.
		linkEdit = editText;
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), EditLinkManMessageActivity.class);
		intent.putExtra("strFlag", title);
		intent.putExtra("strContent", content);
		startActivityForResult(intent, 73);
	}

	void updateLink(String flowTo, String itemType, int flowStep) {
		// Loads in the background through runAsync; ItemNamesCallback receives the result.
		DialogUtils.runAsync(new FlowCursorLoader(this, itemType, flowStep, flowTo), new ItemNamesCallback(this), null);
	}

	/**
	 * owners is a flat array of alternating id and name, so its length must be even.
	 */
	void setOwnerFields(String[] owners, boolean isModify) {
		String[] loginUser = new ReownBiz(getActivity()).getCurrentUser();
		// 设置负责人用户ID
		if (HtmlTextUtils.isEmptyArray(owners)) {
			boolean isSend = "B31".equals(getArguments().getString("_type"));
			boolean subordinate = "B32".equals(getArguments().getString("_type"));
			if (isSend || subordinate) {
				return;
			}
			String defaultOwner = loginUser[2];
			originalOwnerText = defaultOwner;
			ownText.setText(defaultOwner);
			ownText.setTag(loginUser[0]);
		} else {
			StringBuffer uids = new StringBuffer();
			StringBuffer userNames = new StringBuffer();
			// Steps two at a time, using the inner i++ plus the loop's own increment. For example,
			// {u1,n1,u2,n2} gives tag "u1,u2" and text "n1,n2".
			for (int i = 0; i < owners.length; i++) {
				uids.append(owners[i]).append(",");
				i++;
				userNames.append(owners[i]).append(",");
			}
			// Drops the trailing comma left by the loop.
			if (userNames.indexOf(",") > -1) {
				int length = userNames.length();
				userNames.delete(length - 1, length);
			}
			if (uids.indexOf(",") > -1) {
				int length = uids.length();
				uids.delete(length - 1, length);
			}
			// 区分是否是修改
			if (!isModify) {
				originalOwnerText = userNames.toString();
			}
			ownText.setText(userNames.toString());
			ownText.setTag(uids.toString());
		}
	}

	private void bindViews(View root) {

		// Must run before any method that touches these views; onViewCreated calls it. Child views
		// are looked up inside their own row layouts.
		starLayout = (RelativeLayout) root.findViewById(R.id.relative_star);
		applyLayout = (RelativeLayout) root.findViewById(R.id.relative_apply);
		directoryLayout = (RelativeLayout) root.findViewById(R.id.relative_directory);
		customerLayout = (RelativeLayout) root.findViewById(R.id.relative_link_customer);
		examineLayout = (RelativeLayout) root.findViewById(R.id.relative_examine);
		tagLayout = (RelativeLayout) root.findViewById(R.id.relative_tag);
		ownLayout = (RelativeLayout) root.findViewById(R.id.relative_own);
		addressLayout = (RelativeLayout) root.findViewById(R.id.relative_addr);
		descriptionLayout = (RelativeLayout) root.findViewById(R.id.relative_desc);
		descriptionEdit = (EditText) descriptionLayout.findViewById(R.id.edit_desc);
		addressEdit = (EditText) addressLayout.findViewById(R.id.edit_addr);
		directoryDropIcon = (ImageView) directoryLayout.findViewById(R.id.img_drop_dir);
		customerDropIcon = (ImageView) customerLayout.findViewById(R.id.img_drop_customer_name);
		tagDropIcon = (ImageView) tagLayout.findViewById(R.id.img_drop_tag);
		ownDropIcon = (ImageView) ownLayout.findViewById(R.id.img_drop_own);

		directoryText = (TextView) directoryLayout.findViewById(R.id.tv_dir_name);
		customerText = (TextView) customerLayout.findViewById(R.id.tv_link_customer_name);
		tagText = (TextView) tagLayout.findViewById(R.id.tv_tag_name);
		applyText = (TextView) applyLayout.findViewById(R.id.tv_apply_name);
		examineText = (TextView) examineLayout.findViewById(R.id.tv_examine_name);
		ownText = (TextView) ownLayout.findViewById(R.id.tv_own_name);
		ownDescText = (TextView) ownLayout.findViewById(R.id.tv_own_desc);
		ratingBar = (RatingBar) root.findViewById(R.id.rating_bar);
		attributeList = (MyListView) root.findViewById(R.id.listview_attriutes);

	}

	private void setCustomerOwners(String[] cids) {
		// Passes the owner array from the arguments to ItemIdNamesLoader, and ItemIdNamesCallback
		// receives the result.
		DialogUtils.runAsync(new ItemIdNamesLoader(this, cids), new ItemIdNamesCallback(this), null);
	}

	private void setDropIconsVisible(boolean fillInMode) {
		// B22 forms always make address and description non-focusable, whatever the mode.
		if ("B22".equals(getArguments().getString("_type"))) {
			setEditable(false);
		}
		// Icons are only shown here, never hidden; outside fill-in mode they keep the visibility
		// the layout gives them.
		if (fillInMode) {
			UiUtils.showView(directoryDropIcon);
			UiUtils.showView(customerDropIcon);
			UiUtils.showView(ownDropIcon);
			UiUtils.showView(tagDropIcon);
		}
	}

	private void loadArguments() {
		Bundle bundle = getArguments();
		boolean isCreateMode = bundle.getBoolean("_is_new_note");
		// Overwrites the shared static flag from this fragment's "_auth" argument, which defaults
		// to false. This runs before the rows and data are set up.
		NoteAttributeFragment.authorized = bundle.getBoolean(
				"_auth", false);
		setDropIconsVisible(isCreateMode);
		applyLayoutVisibility();
		loadItemData();
	}
	private void applyLayoutVisibility() {
		Bundle args = getArguments();
		int subType = args.getInt("_sub_type", 0);
		String formType = args.getString("_type");
		boolean checkEdit = args.getBoolean("_edit", false);
		// Row visibility depends on the form type, and for other types on "_sub_type".
		if ("B22".equals(formType)) {
			UiUtils.showView(this.tagLayout);
			UiUtils.showView(this.ownLayout);
			UiUtils.showView(this.directoryLayout);
			UiUtils.showView(addressLayout);
			UiUtils.showView(descriptionLayout);
			UiUtils.hideView(this.applyLayout);
			UiUtils.hideView(this.examineLayout);
			UiUtils.hideView(customerLayout);
		}  else if ("B52".equals(formType)) {// 流程的详情
			// The edit flag only decides the apply and examine rows, because the own row is shown
			// again just below in both cases.
			if (checkEdit) {
				UiUtils.hideView(this.applyLayout);
				UiUtils.hideView(this.examineLayout);
				UiUtils.hideView(this.ownLayout);
			} else {
				UiUtils.showView(this.applyLayout);
				UiUtils.showView(this.examineLayout);
				UiUtils.showView(this.ownLayout);
			}
			UiUtils.hideView(this.tagLayout);
			UiUtils.showView(this.ownLayout);
			UiUtils.hideView(addressLayout);
			UiUtils.hideView(descriptionLayout);
		} else if ("B32".equals(formType) || "B31".equals(formType)) {
			UiUtils.hideView(this.tagLayout);
			UiUtils.hideView(addressLayout);
			UiUtils.hideView(descriptionLayout);
			UiUtils.hideView(this.applyLayout);
			UiUtils.hideView(this.examineLayout);
			UiUtils.showView(this.ownLayout);
			UiUtils.showView(this.directoryLayout);
			ownDescText.setText(R.string.sub_member);
		} else {
			// Sub type 154 shows only the owner row, and that row is disabled.
			if (154 == subType) {
				UiUtils.hideView(this.tagLayout);
				UiUtils.hideView(addressLayout);
				UiUtils.hideView(descriptionLayout);
				UiUtils.hideView(this.applyLayout);
				UiUtils.hideView(this.examineLayout);
				UiUtils.showView(this.ownLayout);
				this.ownLayout.setEnabled(false);
				UiUtils.hideView(this.directoryLayout);
				UiUtils.hideView(this.customerLayout);
				UiUtils.hideView(starLayout);
			} else {
				UiUtils.showView(this.tagLayout);
				UiUtils.showView(this.ownLayout);
				UiUtils.hideView(this.applyLayout);
				UiUtils.hideView(this.examineLayout);
				UiUtils.hideView(addressLayout);
				UiUtils.hideView(descriptionLayout);
			}

		}
		// The attribute list is hidden unless "is_load_data" is true.
		boolean is_load_data = args.getBoolean("is_load_data");
		if (!is_load_data) {
			UiUtils.hideView(attributeList);
		}
	}
	private void loadItemData() {
		Bundle args = getArguments();
		String itemId = args.getString("_itemId");
		boolean isNewNote = args.getBoolean("_is_new_note");
		// Nothing loads without an item id.
		if (!HtmlTextUtils.isBlank(itemId)) {
			if (isNewNote) {
				// New notes take defaults from NoteDetailActivity's static arrays, with index 0 as
				// the tag (id) and index 1 as the text.
				if (NoteDetailActivity.defaultAppInfo != null) {
					directoryText.setText(NoteDetailActivity.defaultAppInfo[1]);
					directoryText.setTag(NoteDetailActivity.defaultAppInfo[0]);
				}
				if (NoteDetailActivity.defaultBusInfo != null) {
					customerText.setText(NoteDetailActivity.defaultBusInfo[1]);
					customerText.setTag(NoteDetailActivity.defaultBusInfo[0]);
				}
			} else {
				String formType = args.getString("_type");
				// Existing notes pick a loader by form type, and tags load in every one of these
				// cases.
				if ("B22".equals(formType)) {
					loadApplyInfo();
				} else  if ("B32".equals(formType) || "B31".equals(formType)) {
					loadSubmitData();
				} else {
					loadNormalData();
				}
				loadTags();
			}
		}
	}

	private void loadApplyInfo() {
		DialogUtils.runAsync(new NoteAttributeCustomerLoader(this), new NoteAttributeCustomerCallback(this), null);
	}

	private void loadTags() {
		String[] tags = this.getArguments().getStringArray("_tag");
		// When "_tag" is given, it is used directly and becomes the baseline: {"x","y"} gives "x
		// y" as text, tag and originalTags. Otherwise the tags are loaded in the background.
		if (HtmlTextUtils.isEmptyArray(tags)) {
			DialogUtils.runAsync(new TagNamesLoader(this), new TagListCallback(this), null);
		} else {
			String joinTags = TextUtils.join(" ", tags);
			originalTags = joinTags;
			tagText.setText(joinTags);
			tagText.setTag(joinTags);
		}
	}
	final void loadOwner() {
		String[] owner = this.getArguments().getStringArray("_owner");
		// Without an "_owner" argument the names are loaded in the background; otherwise the given
		// array goes to setCustomerOwners.
		if (HtmlTextUtils.isEmptyArray(owner)) {
			DialogUtils.runAsync(new NoteAttributeOwnerNamesLoader(this), new OwnerNamesCallback(this), null);
		} else {
			setCustomerOwners(owner);
		}
	}

	private void loadNormalData() {
		DialogUtils.runAsync(new NoteAttributeLoader(this), new NoteAttributeLoadCallback(this), null);
	}

	private void loadSubmitData() {
		DialogUtils.runAsync(new NoteAttributeOwnerLoader(this), new NoteAttributeOwnerCallback(this), null);
	}

	/**
	 * 打开选择功能区对话框
	 */
	private void openDirectorySelector() {
		Bundle bundle = getArguments();
		Intent intent = new Intent();
		String formType = bundle.getString("_type");
		// B22 sends type 0 with data "B21", B31 and B32 send type 2 with no data, and all others
		// send type 0 with "B11". The result comes back as request 3.
		if ("B22".equals(formType)) {
			intent.putExtra("_type", 0);
			intent.putExtra("_data", "B21");
		} else if ("B32".equals(formType) || "B31".equals(formType)) {
			intent.putExtra("_type", 2);
		} else {
			intent.putExtra("_type", 0);
			intent.putExtra("_data", "B11");
		}
		intent.setClass(getActivity(), DirectoryDialogActivity.class);
		startActivityForResult(intent, 3);

	}

	public void setDirectory(String id, String name) {
		// A null or empty name is formatted as "" into R.string.directory_text.
		if (TextUtils.isEmpty(name)) {
			name = "";
		}
		String texts = getResources().getString(R.string.directory_text, name);
		// Captured only the first time, so reloadData keeps replaying the first directory set.
		if (pendingDirectory == null) {
			pendingDirectory = new String[] { id, name };
		}
		directoryText.setText(texts);
		directoryText.setTag(id);
	}

	public void applyDirectory(String[] data) {
		if (!HtmlTextUtils.isEmptyArray(data)) {
			// Before views are bound, the pair waits for reloadData, which formats it through
			// setDirectory. A bound view gets the raw name.
			if (directoryText == null) {
				pendingDirectory = data;
			} else {
				directoryText.setText(data[1]);
				directoryText.setTag(data[0]);
			}
		}
	}

	public void setCustomer(String id, String name) {
		Resources resources = this.getResources();
		String customer = null;
		// A blank name is shown as cformtext filled with the "no" string.
		if (HtmlTextUtils.isBlank(name)) {
			customer = resources.getString(R.string.cformtext, resources.getString(R.string.no));
		} else {
			customer = resources.getString(R.string.cformtext, name);
		}

		// Like pendingDirectory, it is captured only on the first call.
		if (pendingCustomer == null) {
			pendingCustomer = new String[] { id, name };
		}
		customerText.setText(customer);
		customerText.setTag(id);

	}

	public void reload(boolean enabled) {
		// Clears the flags, then reapplies the edit mode, row visibility, drop icons and directory
		// enabling for the new mode.
		loaded = false;
		dirty = false;
		this.setEditMode(enabled);
		applyLayoutVisibility();
		setDropIconsVisible(enabled);
		setDirectoryEnabled(enabled);
	}

	public void setDirectoryEnabled(boolean enabled) {
		this.directoryText.setEnabled(enabled);
	}

	public void setEditable(boolean enabled) {
		// The null checks make it do nothing before bindViews has run.
		if (addressEdit != null) {
			addressEdit.setFocusable(enabled);
		}
		if (descriptionEdit != null) {
			descriptionEdit.setFocusable(enabled);
		}
	}

	public String[] getTags() {
		String[] tags = null;
		Object tagId = tagText.getTag();
		// Returns null when no tag has been set or the text still equals originalTags. Otherwise
		// it returns {tag, text}, which after a pick are the same joined string, e.g. {"x y","x
		// y"}.
		if (tagId != null) {
			String tagNames = tagText.getText().toString();
			if (!tagNames.equals(originalTags)) {
				tags = new String[] { tagId.toString(), tagNames };
			}

		}
		return tags;
	}

	public void setAuthorized(boolean authorized) {
		// The flag is static, so this affects every instance. It is also stored in the arguments
		// so that the next loadArguments keeps it.
		NoteAttributeFragment.authorized = authorized;
		getArguments().putBoolean("_auth",
				NoteAttributeFragment.authorized);
	}

	public String[] getDirectory() {
		String[] itemData = null;
		// Returns null when the views are not bound yet or no directory is chosen.
		if (directoryText != null) {
			Object tag = directoryText.getTag();
			if (tag != null) {
				String text = directoryText.getText().toString();
				itemData = new String[] { tag.toString(), text };
			}
		}
		return itemData;
	}

	public String[] getCustomer() {
		Object tag = customerText.getTag();
		// Returns null until a customer id has been set as the tag.
		if (tag == null) {
			return null;
		}
		String text = customerText.getText().toString();
		return new String[] { tag.toString(), text };
	}

	public int getRatingLevel() {
		// For example, rating 1.0 gives 3, 2.5 truncates to 2 and gives 2, 3.0 gives 1, and 0 or
		// 4.0 give 0.
		return convertRating((int) rating);
	}

	public String getAddress() {
		return addressEdit.getText().toString();
	}

	public String getDescription() {
		return descriptionEdit.getText().toString();
	}

	public String[] getChangedOwner() {
		String[] itemOwner = null;
		Object tag = ownText.getTag();
		// Returns null unless an owner tag exists and the text differs from originalOwnerText.
		if (tag != null) {
			String text = ownText.getText().toString();
			if (!text.equals(originalOwnerText)) {
				itemOwner = new String[] { tag.toString(), text };
			}

		}
		return itemOwner;
	}

	public Map getAttributes() {
		return getFieldValues();
	}

	public boolean hasFormChanges() {
		boolean changed = false;
		// Field changes from the base class and the dirty flag win first; only then are the two
		// text fields compared.
		if (hasChanges() || dirty) {
			changed = true;
		} else {
			if (addressEdit != null && descriptionEdit != null) {
				String address = addressEdit.getText().toString();
				Object tag = addressEdit.getTag();
				// Each EditText's tag holds the last text saved from the editor, and a missing tag
				// counts as "". So typed text with no tag is a change, while an empty field with
				// no tag is not.
				String token = tag == null ? "" : tag.toString();
				boolean modifyAddress = !address.equals(token);
				if (modifyAddress) {
					changed = true;
				} else {
					tag = descriptionEdit.getTag();
					token = tag == null ? "" : tag.toString();
					String description = descriptionEdit.getText().toString();
					changed = !description.equals(token);
				}

			}
		}
		return changed;
	}

	/** True while the form is not in edit mode (the "_edit" argument). */
	public boolean isViewOnly() {
		return !getArguments().getBoolean("_edit", false);
	}

	/** Turns edit mode off (true) or on (false); it only sets the flag, so it works before the views exist. */
	public void setViewMode(boolean viewOnly) {
		setEditMode(!viewOnly);
	}

	/** Leaves edit mode and rebuilds the rows for viewing. */
	public void exitEditMode() {
		reload(false);
	}

	public boolean isDirectoryEmpty() {
		// True only before the views are bound; it does not tell whether a directory has been
		// chosen.
		return directoryText == null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are already bound in onViewCreated, so loadArguments can write into them.
		loadArguments();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Any OK result marks the form dirty before the switch, even when the returned data is
			// unusable.
			dirty = true;
			switch (requestCode) {
			case 1:
				String[] tags = data.getStringArrayExtra("_data");
				// Tags are stored space-joined as both text and tag, which matches what
				// openTagSelector splits.
				String tagNames = TextUtils.join(" ", tags);
				tagText.setText(tagNames);
				tagText.setTag(tagNames);
				break;
			case 2:
				// 选择负责人
				Bundle bundle = data.getExtras();
				if (bundle != null && !bundle.isEmpty()) {
					// Bundle keys are user ids and values are names. They are flattened into id,
					// name pairs in key-set iteration order for setOwnerFields. An empty bundle
					// falls back to the default owner.
					String[] owners = new String[bundle.keySet().size() * 2];
					int index = 0;
					Set<String> keySet = bundle.keySet();
					Iterator<String> iterator = keySet.iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						owners[index] = key;
						index++;
						owners[index] = bundle.getString(key);
						index++;
					}

					this.setOwnerFields(owners, true);
				} else {
					this.setOwnerFields(null, true);
				}
				UiUtils.hideKeyboard(getActivity());
				break;
			case 3:
				// 选择应用
				String[] arrayDir = data.getStringArrayExtra("_data");
				if (!HtmlTextUtils.isEmptyArray(arrayDir)) {
					directoryText.setText(arrayDir[1]);
					directoryText.setTag(arrayDir[0]);
				}
				break;
			case 4:
				String[] customer = data.getStringArrayExtra("_data");
				if (!HtmlTextUtils.isEmptyArray(customer)) {
					customerText.setText(customer[1]);
					customerText.setTag(customer[0]);
				}
				break;
			case 59:
				Bundle deptBundle = data.getBundleExtra("_data");
				if (deptBundle != null) {
					Set<String> keys = deptBundle.keySet();
					// Takes the first key in key-set order as the directory id and its value as
					// the text.
					String[] emps = keys.toArray(new String[] {});
					String empKey = emps[0];
					String empvalue = deptBundle.getString(empKey);
					directoryText.setText(empvalue);
					directoryText.setTag(empKey);
				}
				break;
			case 73:// 跳转到编辑框
				String text = data.getStringExtra("_data");
				// linkEdit is the field recorded by openLinkManEditor. The tag is updated too, so
				// hasFormChanges compares against the new text.
				linkEdit.setText(text);
				linkEdit.setTag(text);
				break;
			}

		} else {
			Log.e("TAG", "request=no");
		}

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement StringPairListener, the ClassCastException is caught
			// and callback stays null.
			callback = (StringPairListener) activity;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void onClick(View view) {
		String formType = getArguments().getString("_type");
		// The shared static flag gates every click; without it, only the no_edit message is shown.
		if (authorized) {
			switch (view.getId()) {
			case R.id.relative_directory:
				// B52 forms refuse a directory change.
				if ("B52".equals(formType)) {
					toast.showMessageById(R.string.no_edit);
				} else {
					openDirectorySelector();
				}
				break;
			case R.id.relative_link_customer:
				openCustomSelector();
				break;
			case R.id.relative_tag:
				this.openTagSelector();
				break;
			case R.id.relative_own:
				this.openOwnSelector();
				break;
			case R.id.edit_addr:
				Resources ress = getResources();
				String title1 = ress.getString(R.string.address);
				openLinkManEditor((EditText) view, title1, this.addressEdit
						.getText().toString());
				break;
			case R.id.edit_desc:
				Resources res = getResources();
				String title2 = res.getString(R.string.descption);
				openLinkManEditor((EditText) view, title2, this.descriptionEdit
						.getText().toString());
				break;
			default:
				break;
			}
		} else {
			toast.showMessageById(R.string.no_edit);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout_* attributes of the layout's root are not
		// applied.
		return inflater.inflate(R.layout.new_attribute, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		// Listeners are wired only after bindViews, because they need the bound rows.
		this.onDataReady();

	}

	@Override
	public void reloadData() {
		// Replays the parked directory and customer into the bound views. It then resets the
		// flags, forces view mode and reruns the argument setup before the base reload.
		if (pendingDirectory != null) {
			setDirectory(pendingDirectory[0], pendingDirectory[1]);
		}
		if (pendingCustomer != null) {
			setCustomer(pendingCustomer[0], pendingCustomer[1]);
		}
		loaded = true;
		dirty = false;
		this.setEditMode(false);
		loadArguments();
		super.reloadData();
	}
}
