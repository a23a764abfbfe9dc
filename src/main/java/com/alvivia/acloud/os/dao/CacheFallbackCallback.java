/*
 * Wraps a delete callback: a tagged result goes straight to the wrapped callback, while any other
 * result first clears orphaned attachment rows and those linked to the uuids.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * 删除结果回调：出错时原样回传，成功后清理本地数据
 */
class CacheFallbackCallback implements StringCallback {

	private final String[] uuids;
	private final String[] items;
	private final StringCallback source;
	final NoteBiz noteBiz;

	CacheFallbackCallback(NoteBiz noteBiz, StringCallback source, String[] uuids, String[] items) {
		this.noteBiz = noteBiz;
		this.source = source;
		this.uuids = uuids;
		this.items = items;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result)) {
			this.source.onResult(result);
		} else {
			AttachmentTable attachmentTable = new AttachmentTable(this.noteBiz.context);
			attachmentTable.clearOrphaned();
			attachmentTable.removeByItems(this.uuids);
			// Success reaches the caller as null before the warning rows for the same uuids are
			// deleted and the items are handed to the sync batch.
			this.source.onResult((String) null);
			WarnDao warnDao = new WarnDao(this.noteBiz.context);
			warnDao.deleteByItemIds(this.uuids);
			SyncHelper.runNoteDeleteBatch(this.noteBiz.context, this.items);
		}
	}
}
