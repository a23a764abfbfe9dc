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
	public void openFiles(String[] checked) {
		SyncHelper.syncNoteBatch(context, checked);
	}

	@Override
	public void shareFiles(String[] checked) {
		linkManBiz.uploadAllUpdates(SyncHelper.syncCallback);
	}

	@Override
	public void moveFiles(String[] checked) {
		linkManBiz.uploadNewMans(SyncHelper.syncCallback);
	}

	@Override
	public void deleteFiles(String[] checked) {
		linkManBiz.downloadMans(checked, SyncHelper.syncCallback);
	}

	@Override
	public void renameFiles(String[] checked) {
		linkManBiz.markConflict(checked);
	}

	@Override
	public void restoreFiles(String[] checked) {
		linkManBiz.markPending(checked);
	}

	@Override
	public void copyFiles(String[] checked) {
		linkManBiz.deleteMans(checked, SyncHelper.syncCallback);
	}
}
