package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

class RightsCallback implements FullRightsListener {
	private final Context context;
	private final CustomerBiz customerBiz;

	RightsCallback(Context context, CustomerBiz customerBiz) {
		this.context = context;
		this.customerBiz = customerBiz;
	}

	@Override
	public void applyViewRights(List rights) {
		customerBiz.saveItemParents(rights, 1);
	}

	@Override
	public void openFiles(String[] checked) {
		if (HtmlTextUtils.isEmptyArray(checked) || checked.length > 1) {
			SyncHelper.runFileBatch(context, checked);
		} else {
			SyncHelper.runTaskBatch(context, checked[0]);
		}
	}

	@Override
	public void applyOpenRights(List rights) {
		customerBiz.saveItemParents(rights, 4);
	}

	@Override
	public void shareFiles(String[] checked) {
		customerBiz.validCustomName(checked, SyncHelper.syncCallback);
		customerBiz.updateCustomToServer(checked, SyncHelper.syncCallback);
	}

	@Override
	public void applyEditRights(List rights) {
		customerBiz.saveItemParents(rights, 2);
	}

	@Override
	public void moveFiles(String[] checked) {
		customerBiz.validCustomName(checked, SyncHelper.syncCallback);
		customerBiz.saveCustomToServer(checked, SyncHelper.syncCallback);
	}

	@Override
	public void applyAdminRights(List rights) {
		customerBiz.saveItemParents(rights, 3);
	}

	@Override
	public void deleteFiles(String[] checked) {
		customerBiz.downCustomers(checked, SyncHelper.syncCallback);
	}

	@Override
	public void renameFiles(String[] checked) {
		customerBiz.markItemsConflictOne(checked);
	}

	@Override
	public void restoreFiles(String[] checked) {
		customerBiz.markItemsConflictThree(checked);
	}

	@Override
	public void copyFiles(String[] checked) {
		customerBiz.deleteItems(checked, SyncHelper.syncCallback);
		new NoteBiz(context).refreshRoots(checked);
	}
}
