/*
 * Builds a new avatar from a picked or captured image and uploads it. It decodes the source file,
 * re-saves it as a PNG under ".header", and uploads it through ItemDao; the PNG is named from the
 * user's stored server image path when one exists. Only when the upload result is not hash-tagged
 * does it clear the activity's image cache, store the new path in activity.filePath and return a
 * processed bitmap. Otherwise, and when the intent is null, it returns null.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 表示一个头像加载任务
 * 
 */
class AvatarLoadTask implements Callable<Bitmap> {
	final DiscoverActivity activity;

	private final Intent intent;

	AvatarLoadTask(DiscoverActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * 加载头像
	 * 
	 * @return 头像
	 */
	public Bitmap loadAvatar() {
		Bitmap bitmap = null;
		if (intent != null) {
			Uri uri = intent.getData();
			Object tag = activity.usernameView.getTag();
			ItemDao helper = new ItemDao(DiscoverActivity.appContext);
			String filePath = "";
			// The picked URI's path is used only when the username view also carries a tag;
			// otherwise the path last stored in activity.filePath is decoded instead.
			if (uri == null) {
				filePath = activity.filePath;
			} else if (tag == null) {
				filePath = activity.filePath;
			} else {
				filePath = uri.getSchemeSpecificPart();
			}

			Bitmap decoded = BitmapFactory.decodeFile(filePath);
			// The tag is the userId set by DiscoverUserInfoCallback. Index 1 of the basic info is the
			// server image path.
			String[] basicInfo = tag == null ? null : helper.queryItemBasicInfo(tag.toString());
			if (basicInfo != null && !HtmlTextUtils.isEmptyArray(basicInfo) && !HtmlTextUtils.isBlank(basicInfo[1])) {
				filePath = basicInfo[1];
				filePath = HtmlTextUtils.toLowerUrlWithHttp(filePath);
			}

			// The name comes from the server path when one was found, and otherwise from the local
			// source path.
			filePath = FileUtils.generateFileName(filePath);
			File file = FileUtils.createFileInDir(".header", filePath);
			filePath = file.getAbsolutePath();
			FileUtils.saveBitmapAsPng(decoded, filePath);

			if (!HtmlTextUtils.isHashTagged(helper.uploadItemPhoto(filePath))) {
				if (activity.imageCache != null) {
					activity.imageCache.clear();
				}

				activity.filePath = filePath;
				bitmap = ImageUtils.identityBitmap(ImageUtils.loadMaxHeader(DiscoverActivity.appContext, filePath));
			}
		}
		return bitmap;
	}

	@Override
	public Bitmap call() {
		return loadAvatar();
	}
}
