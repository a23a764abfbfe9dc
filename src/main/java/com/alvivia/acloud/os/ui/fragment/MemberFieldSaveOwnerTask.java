/*
 * Builds an Owner from the member form and saves it, setting the fragment's editable flag to
 * report success or failure. An unchanged member only pushes selected tags to the server. A
 * changed one is typed B31 for a root account or B32 otherwise. With the network up, a new member
 * is inserted, while an existing one gets its status, password and name updated in turn, and a
 * failed password or name change shows a tip and skips the rest. Without a network nothing is
 * saved.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class MemberFieldSaveOwnerTask implements Callable<Void> {
	final MemberFieldSaveClickListener saveListener;
	private final String username;
	private final String password;

	MemberFieldSaveOwnerTask(MemberFieldSaveClickListener saveListener,
			String username, String password) {
		this.saveListener = saveListener;
		this.username = username;
		this.password = password;
	}

	public Void saveOwner() {
		String account = this.saveListener.fragment.accountEdit.getText().toString();

		Owner owner = new Owner();
		
		owner.itemDay = this.saveListener.fragment.dayText.getText().toString();
		// deptText must carry a tag holding the chosen department id, or toString fails.
		owner.parentId = this.saveListener.fragment.deptText.getTag()
				.toString();
		owner.itemDept = this.saveListener.fragment.deptText.getText()
				.toString();
		owner.itemDuty = this.saveListener.fragment.dutyEdit.getText().toString();
		owner.itemId = account;
		owner.itemMail = this.saveListener.fragment.mailEdit.getText().toString();
		owner.itemMobi = this.saveListener.fragment.mobiEdit.getText().toString();
		owner.itemTel = this.saveListener.fragment.telEdit.getText().toString();
		owner.itemName = this.username;
		owner.itemQq = this.saveListener.fragment.qqEdit.getText().toString();
		owner.itemSex = this.saveListener.fragment.sexSpinner.getSelectedItemPosition();
		owner.userId = account;
		String isOpen = this.saveListener.fragment.loginCheck.isChecked() == true ? "1"
				: "0";
		owner.itemSta = isOpen;
		
		owner.itemPwd = this.password;
		
		owner.locImgPath = this.saveListener.fragment.imagePath;

		owner.itemFirstDate = DateUtils.getNowDateTime();
		owner.itemLastDate = DateUtils.getNowDateTime();
		
		// Owner.equals decides whether anything changed; when equal, no member call is made.
		if (this.saveListener.fragment.owner.equals(owner) == true) {
			this.saveListener.fragment.editable = true;
			if (this.saveListener.fragment.selectedValues != null) {
				this.saveListener.fragment.saveToServer();
			}
		} else {
			if (this.saveListener.fragment.selectedValues != null) {
				owner.itemTagIds = this.saveListener.fragment.owner.itemTagIds;
			}
			ItemDao memberApi = new ItemDao(this.saveListener.fragment.appContext);
			boolean isRoot = memberApi.isRootCode(owner.itemId);
			
			String itemType = isRoot == true ? "B31" : "B32";
			owner.itemType = itemType;
			if (memberApi.isNetworkAvailable() == true) {
				// A blank "_itemId" argument means the form creates a new member.
				if (HtmlTextUtils.isBlank(this.saveListener.fragment.getArguments().getString("_itemId")) == true) {
					// This path leaves editable as it was; SaveTokenCallback gets the owner and
					// dao for the steps that follow.
					memberApi.insertUser(account, this.username, this.password, new SaveTokenCallback(this, owner, memberApi));
				} else {
					this.saveListener.fragment.editable = true;
					String status = this.saveListener.fragment.owner.itemSta;
					// The loaded owner's itemSta must be non-null; the new status goes out as an
					// int, 1 when the login box is checked and 0 otherwise.
					if (status.equals(owner.itemSta) == false) {
						memberApi.setUserStatus(owner.itemId, HtmlTextUtils.parseIntOrZero(owner.itemSta));
					}
					// the placeholder text means the password was left unchanged
					if ("___!@#$%^&*(<>?___".equals(owner.itemPwd) == false) {
						String resultStr = memberApi.changeUserPassword(owner.itemId, owner.itemPwd);
						// A hash-tagged reply counts as failure: editable turns false and the tip
						// shows.
						if (HtmlTextUtils.isHashTagged(resultStr) == true) {
							this.saveListener.fragment.editable = false;
							this.saveListener.fragment.listener.showTip(R.string.pwd_modify_fail);
						} else {
							this.saveListener.fragment.editable = true;
						}
					}
					if (this.saveListener.fragment.editable == true) {
						// A missing tag counts as empty, so any non-empty name is then sent as a
						// rename.
						Object tag = this.saveListener.fragment.nameEdit.getTag();
						if (tag == null) {
							tag = "";
						}
						if (tag.toString().equals(owner.itemName) == false) {
							String renameResult = memberApi.changeUserName(owner.itemId, owner.itemName);
							if (HtmlTextUtils.isHashTagged(renameResult) == true) {
								this.saveListener.fragment.editable = false;
								this.saveListener.fragment.listener.showTip(R.string.name_modify_fail);
							} else {
								this.saveListener.fragment.editable = true;
							}
						}
						if (this.saveListener.fragment.editable == true) {
							// Reached only after every attempted password and name change
							// succeeded.
							this.saveListener.fragment.saveMember(memberApi, owner);
						}
					}
				}
			} else {
				this.saveListener.fragment.editable = false;
				this.saveListener.fragment.listener.showTip(R.string.error_network);
			}
		}
		return null;
	}

	@Override
	public Void call() {
		return saveOwner();
	}
}
