/*
 * Callable that turns a picked or captured image into an uploaded header picture. It decodes the
 * chosen file, saves it as PNG under .header, uploads it through ItemDao and returns a resized
 * bitmap. It returns null when there is no intent or the upload fails. It writes owner.serverPath
 * and owner.imagePath, which ImageResultCallback then reads.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.concurrent.Callable;

class ImageDecodeTask implements Callable<Bitmap>
{
	final ImagePickerFragment		owner;
	private final Intent	intent;

	ImageDecodeTask(ImagePickerFragment imagePicker, Intent intent)
	{
		owner = imagePicker;
		this.intent = intent;
	}

	public Bitmap decodeImage()
	{
		Bitmap bitmap = null;
		if (intent == null)
		{
			return null;
		}
		String path;
		Uri uri = intent.getData();
		ItemDao dao = new ItemDao(owner.context);
		// Without a Uri, or without a fileName, it decodes the path that importFile prepared in
		// imagePath.
		if (uri == null)
		{
			path = owner.imagePath;
		} else
		{
			if (TextUtils.isEmpty(owner.fileName))
			{
				path = owner.imagePath;
			} else
			{
				path = uri.getSchemeSpecificPart();
			}
		}
		bitmap = BitmapFactory.decodeFile(path);
		String[] items = dao.queryItemBasicInfo(owner.fileName);
		String itemTitle = "";
		// items[1], when present and not blank, becomes the server path; otherwise the local path
		// is used.
		if (!HtmlTextUtils.isEmptyArray(items)
				&& !HtmlTextUtils.isBlank(items[1]))
		{
			itemTitle = HtmlTextUtils.toLowerUrlWithHttp(items[1]);
		} else
		{
			itemTitle = path;
		}

		owner.serverPath = itemTitle;
		String headPath = FileUtils.createFileInDir(".header",
				FileUtils.generateFileName(itemTitle)).getAbsolutePath();
		FileUtils.saveBitmapAsPng(bitmap, headPath);
		String message = dao.uploadItemPhoto(headPath);
		// A hash-tagged reply counts as failure: imagePath keeps its old value and null is
		// returned.
		if (HtmlTextUtils.isHashTagged(message))
		{
			return null;
		} else
		{
			owner.imagePath = headPath;// 上传成功之后赋值
		}
		return ImageUtils.loadMaxHeader(owner.context, headPath);
	}
	
	@Override
	public Bitmap call()
	{
		return decodeImage();
	}
}
