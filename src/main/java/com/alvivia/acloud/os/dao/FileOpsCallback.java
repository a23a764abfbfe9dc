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
	public void openFiles(String[] itemIds) {
		SyncHelper.syncNoteBatch(context, itemIds);
	}

	@Override
	public void shareFiles(String[] itemIds) {
		linkManBiz.uploadAllUpdates(SyncHelper.syncCallback);
	}

	@Override
	public void moveFiles(String[] itemIds) {
		linkManBiz.uploadNewMans(SyncHelper.syncCallback);
	}

	@Override
	public void deleteFiles(String[] itemIds) {
		linkManBiz.downloadMans(itemIds, SyncHelper.syncCallback);
	}

	@Override
	public void renameFiles(String[] itemIds) {
		linkManBiz.markConflict(itemIds);
	}

	@Override
	public void restoreFiles(String[] itemIds) {
		linkManBiz.markPending(itemIds);
	}

	@Override
	public void copyFiles(String[] itemIds) {
		linkManBiz.deleteMans(itemIds, SyncHelper.syncCallback);
	}
}
