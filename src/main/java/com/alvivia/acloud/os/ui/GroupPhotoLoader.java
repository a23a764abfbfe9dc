/*
 * Loads the current group's photo in the background: reads the group record and, when its photo
 * field is non-blank and non-numeric, passes it through toLowerUrl, resolves a local copy under
 * .message and decodes a sampled bitmap.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.dao.GroupDao;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.concurrent.Callable;

class GroupPhotoLoader implements Callable {
	final ModifyGroupPhoto activity;

	GroupPhotoLoader(ModifyGroupPhoto activity) {
		this.activity = activity;
	}

	public Bitmap loadGroupPhoto() {
		Bitmap img = null;
		String lowerUrl = null;

		String groupId = activity.getGroupId();
		GroupModel group = new GroupDao(activity).getGroup(groupId);
		if (group != null) {
			if ( !HtmlTextUtils.isBlank(group.group_photo) &&
					!HtmlTextUtils.isNumeric(group.group_photo)) {
				lowerUrl = HtmlTextUtils.toLowerUrl(group.group_photo);
				img = ImageUtils.decodeSampledFile(FileUtils.getOrFetchLocalFile(activity, lowerUrl,
						".message"));
			}
		}
		// Returns null when the group is missing or its photo value is blank or numeric.
		return img;
	}

	public Object call() {
		return loadGroupPhoto();
	}

}
