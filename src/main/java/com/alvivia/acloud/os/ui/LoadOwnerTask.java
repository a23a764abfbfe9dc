/*
 * Runs as a Callable that loads the Owner for a MemberDetailActivity's current id from ItemDao and
 * resolves its header image.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LoadOwnerTask implements Callable {

	final MemberDetailActivity activity;

	LoadOwnerTask(MemberDetailActivity activity) {
		this.activity = activity;
	}

	public Owner loadOwner() {

		ItemDao itemDao = new ItemDao(MemberDetailActivity.context);
		Owner owner = itemDao.findOwnerById(activity.getCurrentId());

		String urlPath = owner.serImgPath;
		// The server path is normalized first, then used to get or fetch a local copy; the owner
		// keeps the local path in locImgPath and the normalized URL in serImgPath, both read by
		// OwnerLoadedCallback.
		urlPath = HtmlTextUtils.toLowerUrlWithHttp(urlPath);

		String path = FileUtils.getOrFetchLocalFile(
				MemberDetailActivity.context, urlPath, ".header");
		owner.locImgPath = path;
		owner.serImgPath = urlPath;

		return owner;
	}

	@Override
	public Object call() {
		return loadOwner();
	}

}
