/*
 * Implements both listener sets for notes by delegating to the NoteBiz given at construction. The
 * four rights events call saveItemParents with a fixed number: view 1, edit 2, admin 3, open 4.
 * Each server event passes SyncHelper.syncCallback to the matching NoteBiz call, and the two
 * conflict events map to markItemsConflictOne and markItemsConflictThree.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.List;

class PermissionCallback implements FullRightsListener {
	private final Context context;
	private final NoteBiz noteBiz;

	PermissionCallback(Context context, NoteBiz noteBiz) {
		this.context = context;
		this.noteBiz = noteBiz;
	}

	@Override
	public void applyViewRights(List rights) {
		noteBiz.saveItemParents(rights, 1);
	}

	@Override
	public void syncRelated(String[] itemIds) {
		// Arrays flagged by isEmptyArray, and arrays with more than one id, go to runLinkmanBatch.
		// Only a single-id array reaches runSyncTask, so itemIds[0] is read only when one element
		// exists.
		if (HtmlTextUtils.isEmptyArray(itemIds) || itemIds.length > 1) {
			SyncHelper.runLinkmanBatch(context, itemIds);
		} else {
			SyncHelper.runSyncTask(context, itemIds[0]);
		}
	}

	@Override
	public void applyOpenRights(List rights) {
		noteBiz.saveItemParents(rights, 4);
	}

	@Override
	public void updateOnServer(String[] itemIds) {
		noteBiz.updateNotesOnServer(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void applyEditRights(List rights) {
		noteBiz.saveItemParents(rights, 2);
	}

	@Override
	public void createOnServer(String[] itemIds) {
		noteBiz.createNotesOnServer(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void applyAdminRights(List rights) {
		noteBiz.saveItemParents(rights, 3);
	}

	@Override
	public void fetchFromServer(String[] itemIds) {
		noteBiz.fetchServerNotes(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void markConflicted(String[] itemIds) {
		noteBiz.markItemsConflictOne(itemIds);
	}

	@Override
	public void markDeletedConflicted(String[] itemIds) {
		noteBiz.markItemsConflictThree(itemIds);
	}

	@Override
	public void deleteOnServer(String[] itemIds) {
		noteBiz.deleteItems(itemIds, SyncHelper.syncCallback);
	}

}
