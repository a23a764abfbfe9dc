/*
 * Background step after a photo is picked: decodes the image, saves it as a PNG under .message,
 * uploads it as a group attachment, stores the returned file id as the group photo and returns a
 * display bitmap, or null if any step reports failure.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

class PhotoPickTask implements Callable {
	final ModifyGroupPhoto photo;
	private final Intent intent;

	PhotoPickTask(ModifyGroupPhoto photo, Intent intent) {
		this.photo = photo;
		this.intent = intent;
	}

	public Bitmap pickAndUploadPhoto() {
		Bitmap img = null;
		String uploadResult = null;
		if (intent != null) {
			Uri uri = intent.getData();
			// Without a data URI the path falls back to headerPath; otherwise the URI's
			// scheme-specific part is read as a file path.
			String filePath = uri == null ? photo.headerPath : uri
					.getSchemeSpecificPart();
			img = ImageUtils.identityBitmap(BitmapFactory.decodeFile(filePath));

			String savePath = FileUtils.createFileInDir(".message",
					FileUtils.generateFileName(filePath)).getAbsolutePath();
			FileUtils.saveBitmapAsPng(img, savePath);
			String groupId = photo.getGroupId();

			Map<String, String> attachments = new HashMap<String, String>();
			attachments.put(groupId, savePath);
			uploadResult = new AttachmentTable(photo).uploadAttachments(groupId, attachments);
			if (HtmlTextUtils.isHashTagged(uploadResult)) {
				photo.errorCallback.onError(uploadResult);
				img = null;
			} else {
				String[] fileIds = JsonUtils.fromJson(uploadResult, String[].class);
				if (fileIds != null && fileIds.length > 0) {
					// Only the first returned id is used, and its second colon-separated part
					// becomes the photo value, e.g. "a:b" stores "b".
					String[] parts = fileIds[0].split(":");

					String updateResult = new GroupDao(photo).updateGroupPhoto(
							groupId, parts[1]);
					if (HtmlTextUtils.isHashTagged(updateResult)) {
						photo.errorCallback.onError(updateResult);
						img = null;
					} else {
						// headerPath changes only once both the upload and the group update
						// succeed; the display bitmap is then reloaded from the saved PNG.
						photo.headerPath = savePath;
						img = ImageUtils.loadMaxHeader(ModifyGroupPhoto.appContext,
								photo.headerPath);
					}
				} else {
					img = null;
				}
			}

		}
		return img;
	}

	public Object call() {
		return pickAndUploadPhoto();
	}

}
