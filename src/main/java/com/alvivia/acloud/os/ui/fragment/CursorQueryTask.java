/*
 * Loads the notes for the fragment's _itemId argument. It first starts a server sync when refresh
 * was asked for, the network is available and viewDestroyed is false. The local queryNoWarnNotes
 * result is returned in every case.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.NoteBiz;

import java.util.concurrent.Callable;

class CursorQueryTask implements Callable<Cursor>
{
	final FollowFragment	owner;
	//是否需要刷新
    private final boolean refresh;

	CursorQueryTask(FollowFragment fragment, boolean refresh)
	{
		owner = fragment;
		this.refresh=refresh;
	}

	public Cursor loadCursor()
	{
		// Cleared here and set back to true by the load callbacks.
		owner.hintEnabled = false;
		NoteBiz biz = new NoteBiz(owner.getActivity());
		String customId = owner.getArguments().getString("_itemId");

		if (biz.isNetworkAvailable() && refresh)
		{
			if (!owner.viewDestroyed)
			{
				FollowLoadErrorCallback callback = new FollowLoadErrorCallback(this);
				biz.syncSubNotes(customId, callback);
			}
		}
		return biz.queryNoWarnNotes(customId);
	}

	@Override
	public Cursor call()
	{
		return loadCursor();
	}
}
