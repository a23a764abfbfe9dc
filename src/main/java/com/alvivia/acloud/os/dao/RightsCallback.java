/*
 * Implements both listener sets for customers by delegating to the CustomerBiz given at
 * construction. The rights events call saveItemParents with the same numbers the note callback
 * uses: view 1, edit 2, admin 3, open 4. Uploads and creates first run validCustomName on the ids,
 * then the update or save call, all with SyncHelper.syncCallback.
 */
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
	public void syncRelated(String[] itemIds) {
		// Flagged-empty or multi-id arrays go to runFileBatch, and a single id goes to
		// runTaskBatch as a plain string.
		if (HtmlTextUtils.isEmptyArray(itemIds) || itemIds.length > 1) {
			SyncHelper.runFileBatch(context, itemIds);
		} else {
			SyncHelper.runTaskBatch(context, itemIds[0]);
		}
	}

	@Override
	public void applyOpenRights(List rights) {
		customerBiz.saveItemParents(rights, 4);
	}

	@Override
	public void updateOnServer(String[] itemIds) {
		// validCustomName runs on the same ids before the update is sent.
		customerBiz.validCustomName(itemIds, SyncHelper.syncCallback);
		customerBiz.updateCustomToServer(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void applyEditRights(List rights) {
		customerBiz.saveItemParents(rights, 2);
	}

	@Override
	public void createOnServer(String[] itemIds) {
		// validCustomName runs on the same ids before the save is sent.
		customerBiz.validCustomName(itemIds, SyncHelper.syncCallback);
		customerBiz.saveCustomToServer(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void applyAdminRights(List rights) {
		customerBiz.saveItemParents(rights, 3);
	}

	@Override
	public void fetchFromServer(String[] itemIds) {
		customerBiz.downCustomers(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void markConflicted(String[] itemIds) {
		customerBiz.markItemsConflictOne(itemIds);
	}

	@Override
	public void markDeletedConflicted(String[] itemIds) {
		customerBiz.markItemsConflictThree(itemIds);
	}

	@Override
	public void deleteOnServer(String[] itemIds) {
		customerBiz.deleteItems(itemIds, SyncHelper.syncCallback);
		// After the customer delete, a fresh NoteBiz refreshes roots for the same ids.
		new NoteBiz(context).refreshRoots(itemIds);
	}
}
