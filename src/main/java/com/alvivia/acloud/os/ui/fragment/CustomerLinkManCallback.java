/*
 * Receives the result of CustomerLinkManCallable. With no link man it starts a new one; otherwise
 * it stores the link man and its id in the fragment and its arguments, fills the form, rewrites
 * the local image path under .attachment and redraws the card photo.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerLinkManCallback implements ResultCallback {

	final LinkManEditFragment linkmanFragment;

	CustomerLinkManCallback(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public void onResult(Object result) {
		// The cast assumes the async task yields a LinkMan or null.
		onCustomerLinkManLoaded((LinkMan) result);
	}

	public void onCustomerLinkManLoaded(LinkMan customerLinkMan) {
		if (customerLinkMan == null) {
			// create a new linkman if the customer has no linkman
			linkmanFragment.createNewLinkMan();
		} else {
			linkmanFragment.linkMan = customerLinkMan;
			linkmanFragment.itemId = customerLinkMan.itemId;

			// Writing _itemId back into the arguments lets later reads of the arguments see the
			// loaded id.
			linkmanFragment.getArguments().putString("_itemId",
					customerLinkMan.itemId);
			linkmanFragment.showLinkMan(customerLinkMan);

			// Prefers the local image path; when it is blank, the server path goes through
			// toLowerUrlWithHttp, and only the generated file name of the chosen path is kept
			// under .attachment.
			String imagePath = HtmlTextUtils.isBlank(customerLinkMan.locImgPath) ? HtmlTextUtils
					.toLowerUrlWithHttp(customerLinkMan.serImgPath) : customerLinkMan.locImgPath;
			linkmanFragment.linkMan.locImgPath = FileUtils.combinePath(
					".attachment",
					FileUtils.generateFileName(imagePath));
			// cardImagePath is not set here, so showPhoto uses whatever value it already holds.
			linkmanFragment.showPhoto();
		}
	}
}
