package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.concurrent.Callable;

/**
 * Callable that returns the group's stored photo as a Bitmap, or null when the group or a usable
 * photo is missing.
 */
class GroupPhotoLoader implements Callable {
	final ModifyGroupPhoto photo;

	GroupPhotoLoader(ModifyGroupPhoto photo) {
		this.photo = photo;
	}

	public Bitmap loadGroupPhoto() {
		Bitmap img = null;
		String lowerUrl = null;

		String gid = photo.getGroupId();
		GroupModel gmodel = new GroupDao(photo).getGroup(gid);
		if (gmodel != null) {
			// A blank or purely numeric group_photo is not used as a URL, so the result stays
			// null.
			if ( !HtmlTextUtils.isBlank(gmodel.group_photo) &&
					!HtmlTextUtils.isNumeric(gmodel.group_photo)) {
				lowerUrl = HtmlTextUtils.toLowerUrl(gmodel.group_photo);
				img = ImageUtils.decodeSampledFile(FileUtils.getOrFetchLocalFile(photo, lowerUrl,
						".message"));
			}
		}
		return img;
	}

	public Object call() {
		return loadGroupPhoto();
	}

}
