/*
 * Persists the contact kept on the activity, building it from the field fragment if none is kept.
 * It stamps the session user and both dates, stores a compressed copy of any local photo as an
 * attachment, raises the customer's contact count for a new contact, saves it, and when online
 * starts a background sync for that customer.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.util.Log;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.concurrent.Callable;

/**
 * Saves the edited contact with its photo attachment locally and, when
 * online, syncs the customer's contacts in the background.
 */
class SaveManTask implements Callable<Void> {
	SaveManTask(ManActivity manActivity) {
		this.activity = manActivity;
	}

	final ManActivity activity;

	@Override
	public Void call() throws Exception {
		return saveMan();
	}
	public Void saveMan() {
		String itemManItem = activity.getIntent().getStringExtra("_data");
		LinkMan man = activity.linkMan;
		if (man == null) {
			man = activity.fieldFragment.buildLinkMan();
		}
		// A non-blank "_data" extra names the customer and overrides the contact's own; otherwise
		// the contact keeps its field.
		if (!HtmlTextUtils.isBlank(itemManItem)) {
			man.itemManItem = itemManItem;
		}
		LinkManBiz store = new LinkManBiz(activity);
		AttachmentTable attTable = new AttachmentTable(
				activity);
		itemManItem = man.itemManItem;
		String itemId = man.itemId;
		// The session array is read as index 0 user id, 1 org id, 2 user name.
		String[] userSession = store.getLoginSession();
		man.orgId = userSession[1];
		man.userId = userSession[0];
		man.userName = userSession[2];
		man.itemFirstDate = DateUtils.getNowDateTime();
		man.itemLastDate = DateUtils.getNowDateTime();
		man.itemFlag = 1;

		if (!TextUtils.isEmpty(man.locImgPath)) {
			String tempFile = FileUtils.createFileInDir(
					".attachment",
					FileUtils.getFileName(man.locImgPath))
					.getAbsolutePath();
			// compress the photo to at most 50 KB
			byte[] imgBytes = ImageUtils.compressToLimit(
					man.locImgPath, man.locImgPath,
					51200);
            // Only a non-empty compressed result replaces the photo path; otherwise the attachment
            // points at the original file.
            if(imgBytes!=null&&imgBytes.length>0){
			man.locImgPath = tempFile;
			FileUtils.writeBytesToPath(tempFile, imgBytes);
            }
			Attachment att = AttachmentManager.buildAttachment(activity, itemId,
			man.locImgPath);
			// When a pending resource already exists for this contact, its local path is updated;
			// otherwise a new attachment row is inserted.
			if (attTable.hasPendingRes(itemId)) {
				attTable.saveLocalPath(att);
			} else {
				attTable.insertObject(att);
			}
		}
		// The existence check must come before saveMan, or a new contact would already exist and
		// the count would not rise.
		if (!store.existsMan(man)) {
			CustomerBiz customerStore = new CustomerBiz(activity);
			customerStore.increaseManCount(itemManItem);
		}
		store.saveMan(man);
		Log.i("temp", "linkman1" + man.locImgPath);
		if (store.isNetworkAvailable()) {
		    BackgroundExecutor.execute(new NotifySyncRunnable(this,itemManItem));
		}
		return null;
	}
}
