/*
 * Loads the link man whose id is the fragment's _itemId argument, off the UI thread;
 * LinkManLoadCallback then receives the result, which may be null.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.models.LinkMan;

import java.util.concurrent.Callable;

class LinkManByIdCallable implements Callable<LinkMan> {

	final LinkManEditFragment linkmanFragment;

	LinkManByIdCallable(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public LinkMan call() throws Exception {
		return loadLinkMan();
	}

	public LinkMan loadLinkMan() {
		return new LinkManBiz(linkmanFragment.appContext).findManById(linkmanFragment.getArguments()
				.getString("_itemId"));
	}

}
