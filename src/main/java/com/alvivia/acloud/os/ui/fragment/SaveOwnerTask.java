/*
 * Background save for MemberEditFragment. It reads each form field into a new Owner and syncs the
 * item's owns: they are deleted when no underlings are selected and sent to the server otherwise.
 * An owner equal to the stored one only saves a pending department change. A changed owner is
 * either inserted as a new user, with the rest continuing in OwnerTokenCallback, or updated step
 * by step (status, password, name) before saveOwnerOrg. The fragment's changed flag carries the
 * outcome.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * SaveOwnerTask - collects the form fields into an Owner and saves it
 * locally and on the server.
 */
class SaveOwnerTask implements Callable<Void> {

    final MemberEditFragment fragment;
    private final String username;
    private final String password;

    SaveOwnerTask(MemberEditFragment owningFragment, String username, String password) {
        this.fragment = owningFragment;
        this.username = username;
        this.password = password;
    }

    private Void saveOwner() {
        // numberEdit holds the item id.
        String itemId = fragment.numberEdit.getText().toString();
        Owner owner = new Owner();
        // departView's tag must be non-null here; OwnerBindCallback sets it from parentId.
        owner.parentId = fragment.departView.getTag().toString();
        owner.itemDept = fragment.departView.getText().toString();
        owner.itemDuty = fragment.jobView.getText().toString();
        owner.itemId = itemId;
        owner.itemMail = fragment.emailView.getText().toString();
        owner.itemMobi = fragment.phoneView.getText().toString();
        owner.itemName = fragment.nameEdit.getText().toString();
        owner.itemQq = fragment.qqView.getText().toString();
        String[] sexOptions = fragment.getResources().getStringArray(R.array.sex_select);
        String sexText = fragment.sexView.getText().toString();
        // Maps the displayed sex text back to its index. If no entry matches, itemSex keeps the
        // Owner default.
        for (int index = 0; index < sexOptions.length; index++) {
            if (sexOptions[index].equals(sexText)) {
                owner.itemSex = index;
            }
        }
        // Uses the same "1"/"0" encoding that OwnerBindCallback reads.
        owner.itemSta = fragment.loginCheck.isChecked() ? "1" : "0";
        // This may still be the placeholder text, which is checked further down.
        owner.itemPwd = fragment.passwordView.getText().toString();
        owner.locImgPath = fragment.imagePath;
        owner.entryTime = fragment.entryDateView.getText().toString();
        owner.leaveTime = fragment.leaveDateView.getText().toString();
        owner.address = fragment.addressView.getText().toString();

        // A new owner has no _itemId, so the typed number identifies the own records.
        String argItemId = fragment.getArguments().getString("_itemId");
        if (argItemId == null) {
            argItemId = fragment.numberEdit.getText().toString();
        }
        ReownBiz reownBiz = new ReownBiz(fragment.getActivity());
        Object tag = fragment.underlingView.getTag();
        // A null underling tag means nothing is selected, so the item's own and note records are
        // deleted locally. Otherwise the tag text goes to the server, and OwnerTagsCallback stores
        // the ids locally on success.
        if (tag == null) {
            reownBiz.deleteItemOwns(new String[]{argItemId});
            reownBiz.deleteNoteOwns(argItemId);
        } else {
            String tagText = tag.toString();
            StringCallback originalCallback = new OwnerTagsCallback(this, tagText, reownBiz,
                    argItemId);
            reownBiz.setItemOwnOnServer(tagText, argItemId, originalCallback);
        }

        // Guarantees a non-null owner so the equals check below also works for a new member.
        if (fragment.owner == null) {
            fragment.owner = new Owner();
        }
        // When Owner.equals reports no change, no server write happens and changed is set true so
        // the activity can close.
        if (fragment.owner.equals(owner)) {
            fragment.changed = true;
            if (fragment.selectedDeptIds != null) {
                fragment.saveDeptChange();
            }
        } else {
            if (fragment.selectedDeptIds != null) {
                // With a department change pending, the previous tag ids are carried over to the
                // new owner.
                owner.itemTagIds = fragment.owner.itemTagIds;
            }
            ItemDao itemRepo = new ItemDao(fragment.context);
            // isRootCode chooses between type B31 and B32 for the item id.
            String typeCode = itemRepo.isRootCode(owner.itemId) ? "B31" : "B32";
            owner.itemType = typeCode;

            if (itemRepo.isNetworkAvailable()) {
                String origIdArg = fragment.getArguments().getString("_itemId");
                // A blank _itemId means a new owner. insertUser creates the login and hands the
                // token to OwnerTokenCallback, and the remaining steps continue there.
                if (HtmlTextUtils.isBlank(origIdArg)) {
                    itemRepo.insertUser(itemId, username, password,
                            new OwnerTokenCallback(this, owner, itemRepo));
                } else {
                    fragment.changed = true;
                    // The loginCheck tag holds the status loaded by OwnerBindCallback. A null tag
                    // compares as "", so any status then triggers setUserStatus; parseIntOrZero
                    // turns "1" into 1.
                    Object statusTag = fragment.loginCheck.getTag();
                    if (statusTag == null) statusTag = "";
                    String existingStatus = statusTag.toString();
                    if (!existingStatus.equals(owner.itemSta)) {
                        int newStatus = HtmlTextUtils.parseIntOrZero(owner.itemSta);
                        itemRepo.setUserStatus(owner.itemId, newStatus);
                    }
                    // the placeholder text means the password was left unchanged
                    if (!"___!@#$%^&*(<>?___".equals(owner.itemPwd)) {
                        String hashed = itemRepo.changeUserPassword(owner.itemId, owner.itemPwd);
                        // A reply flagged by isHashTagged means the password change failed, and
                        // changed false stops the later steps.
                        if (HtmlTextUtils.isHashTagged(hashed)) {
                            fragment.changed = false;
                            fragment.notifier.showToast(R.string.pwd_modify_fail);
                        } else {
                            fragment.changed = true;
                        }
                    }
                    // Each step runs only while the earlier ones leave changed true. For example,
                    // a failed password change skips both the rename and saveOwnerOrg.
                    if (fragment.changed) {
                        // nameEdit's tag holds the name loaded by OwnerBindCallback, so
                        // changeUserName is called only when the text differs from it.
                        Object oldNameTag = fragment.nameEdit.getTag();
                        if (oldNameTag == null) oldNameTag = "";
                        String oldName = oldNameTag.toString();
                        if (!oldName.equals(owner.itemName)) {
                            String result = itemRepo.changeUserName(owner.itemId, owner.itemName);
                            if (HtmlTextUtils.isHashTagged(result)) {
                                fragment.changed = false;
                                fragment.notifier.showToast(R.string.name_modify_fail);
                            } else {
                                fragment.changed = true;
                            }
                        }
                        if (fragment.changed) {
                            fragment.saveOwnerOrg(itemRepo, owner);
                        }
                    }
                }
            } else {
                // With no network nothing is written, and changed false keeps the activity open.
                fragment.changed = false;
                fragment.notifier.showToast(R.string.error_network);
            }
        }
        return null;
    }

    @Override
    public Void call() {
        return saveOwner();
    }
}
