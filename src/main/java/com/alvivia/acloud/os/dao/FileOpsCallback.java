/*
 * Implements FileOpsListener by routing each event to SyncHelper or to the LinkManBiz given at
 * construction. syncRelated sends its ids to SyncHelper.syncNoteBatch. The server-side events pass
 * SyncHelper.syncCallback along, and the two conflict events map to markConflict and markPending.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class FileOpsCallback implements FileOpsListener {
	private final Context context;
	private final LinkManBiz linkManBiz;

	FileOpsCallback(Context context, LinkManBiz linkManBiz) {
		this.context = context;
		this.linkManBiz = linkManBiz;
	}

	@Override
	public void syncRelated(String[] itemIds) {
		SyncHelper.syncNoteBatch(context, itemIds);
	}

	@Override
	public void updateOnServer(String[] itemIds) {
		// The ids are not passed on: uploadAllUpdates takes only the callback.
		linkManBiz.uploadAllUpdates(SyncHelper.syncCallback);
	}

	@Override
	public void createOnServer(String[] itemIds) {
		// As with updates, the ids are dropped and uploadNewMans gets only the callback.
		linkManBiz.uploadNewMans(SyncHelper.syncCallback);
	}

	@Override
	public void fetchFromServer(String[] itemIds) {
		linkManBiz.downloadMans(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void markConflicted(String[] itemIds) {
		linkManBiz.markConflict(itemIds);
	}

	@Override
	public void markDeletedConflicted(String[] itemIds) {
		linkManBiz.markPending(itemIds);
	}

	@Override
	public void deleteOnServer(String[] itemIds) {
		linkManBiz.deleteMans(itemIds, SyncHelper.syncCallback);
	}
}
