package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

class PermissionCallback implements FullRightsListener {
	private final Context context;
	private final NoteBiz permissionStore;

	PermissionCallback(Context context, NoteBiz permissionStore) {
		this.context = context;
		this.permissionStore = permissionStore;
	}

	@Override
	public void applyViewRights(List rights) {
		permissionStore.saveItemParents(rights, 1);
	}

	@Override
	public void openFiles(String[] checked) {
		if (HtmlTextUtils.isEmptyArray(checked) || checked.length > 1) {
			SyncHelper.runLinkmanBatch(context, checked);
		} else {
			SyncHelper.runSyncTask(context, checked[0]);
		}
	}

	@Override
	public void applyOpenRights(List rights) {
		permissionStore.saveItemParents(rights, 4);
	}

	@Override
	public void shareFiles(String[] checked) {
		permissionStore.updateNotesOnServer(checked, SyncHelper.syncCallback);
	}

	@Override
	public void applyEditRights(List rights) {
		permissionStore.saveItemParents(rights, 2);
	}

	@Override
	public void moveFiles(String[] checked) {
		permissionStore.createNotesOnServer(checked, SyncHelper.syncCallback);
	}

	@Override
	public void applyAdminRights(List rights) {
		permissionStore.saveItemParents(rights, 3);
	}

	@Override
	public void deleteFiles(String[] checked) {
		permissionStore.fetchServerNotes(checked, SyncHelper.syncCallback);
	}

	@Override
	public void renameFiles(String[] checked) {
		permissionStore.markItemsConflictOne(checked);
	}

	@Override
	public void restoreFiles(String[] checked) {
		permissionStore.markItemsConflictThree(checked);
	}

	@Override
	public void copyFiles(String[] checked) {
		permissionStore.deleteItems(checked, SyncHelper.syncCallback);
	}

}
