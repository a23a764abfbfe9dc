/*
 * Turns the image named by the result intent into the group's new avatar. It decodes the file,
 * saves it as a PNG under ".message", uploads it as an attachment keyed by the group id, and sets
 * the group photo to the uploaded path. On success it records the local file in headerFilePath,
 * caches a header-sized bitmap under the lowercased remote path, updates the session photo and
 * returns that bitmap. Failures return null, and server errors are shown first.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 头像修改
 */
class GroupAvatarUploadTask implements Callable{
	
	final GroupDetailsActivity activity;
	private final Intent data;
	
	GroupAvatarUploadTask(GroupDetailsActivity activity, Intent data) {
		this.activity = activity;
		this.data = data;
	}
	
	public Bitmap uploadAvatar() {
		if (data == null) {
			return null;
		}
		Uri uri = data.getData();
		String filePath = "";
		// With no data URI, the image is read from the shared headerFilePath instead.
		if (uri == null) {
			filePath = GroupDetailsActivity.headerFilePath;
		} else {
			filePath = uri.getSchemeSpecificPart();
		}
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		bitmap = ImageUtils.identityBitmap(bitmap);
		File pic = FileUtils.createFileInDir(
				".message", 
				FileUtils.generateFileName(filePath));
		String absPath = pic.getAbsolutePath();
		FileUtils.saveBitmapAsPng(bitmap, absPath);
		
		String itemId = activity.getIntentItemId();
		AttachmentTable attachmentTable = new AttachmentTable(activity);
		Map<String, String> pathMap = new HashMap<String, String>();
		pathMap.put(itemId, absPath);
		String json = attachmentTable.uploadAttachments(itemId, pathMap);
		if (HtmlTextUtils.isHashTagged(json)) {
			activity.messageHandler.showMessage(json);
			return null;
		}
		
		String[] results = JsonUtils.fromJson(json, String[].class);
		if (results == null || results.length <=0) {
			return null;
		}
		// The remote path is the second colon-separated field of the first uploaded entry; for
		// example, "a:b" yields "b".
		String[] parts = results[0].split(":");
		GroupDao dao = new GroupDao(activity);
		String remotePath = dao.updateGroupPhoto(itemId, parts[1]);
		if (HtmlTextUtils.isHashTagged(remotePath)) {
			activity.messageHandler.showMessage(remotePath);
			return null;
		}
		
		// headerFilePath changes only after the server accepts the photo, so a failed upload keeps
		// the old path.
		GroupDetailsActivity.headerFilePath = absPath;
		bitmap = ImageUtils.loadMaxHeader(GroupDetailsActivity.appContext, absPath);
		activity.imageLoader.cacheBitmap(HtmlTextUtils.toLowerUrl(parts[1]), bitmap);
		
		//更新Session Table中的head字段
		SessionDao sessionDao = new SessionDao(activity);
		sessionDao.updatePhoto(itemId, parts[1]);
		
		return bitmap;
	}

	@Override
	public Object call() {
		return uploadAvatar();
	}
}
