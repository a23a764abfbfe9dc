/*
 * Receives the link man loaded by id, fills the form, picks the card image path and redraws the
 * photo.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LinkManLoadCallback implements ResultCallback {

	final LinkManEditFragment linkmanFragment;

	LinkManLoadCallback(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onResult(Object result) {
		onLinkManLoaded((LinkMan) result);
	}

	public void onLinkManLoaded(LinkMan linkMan) {
		// showLinkMan is called even for null, where it starts a new link man; the photo is then
		// left alone.
		linkmanFragment.showLinkMan(linkMan);
		if (linkMan != null) {

			// The local path is used only if it is non-blank and names a non-empty file; otherwise
			// toLowerUrlWithHttp of the server path is used.
			String imagePath = HtmlTextUtils.isBlank(linkMan.locImgPath)
					|| !FileUtils.isNonEmptyFile(linkMan.locImgPath) ? HtmlTextUtils
					.toLowerUrlWithHttp(linkMan.serImgPath) : linkMan.locImgPath;
			// A null path keeps any earlier cardImagePath.
			if(imagePath!=null)
			{
				linkmanFragment.cardImagePath=imagePath;
			}
			linkmanFragment.showPhoto();
		}
	}
}
