/*
 * Callable that loads the resource rows stored for one note id through a CircleResDbHelper created
 * fresh on each call; call only delegates to query.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.dao.CircleResDbHelper;

import java.util.List;
import java.util.concurrent.Callable;

class AttachmentQueryTask implements Callable
{
	final WorkCircleAdapter adapter;
	private final String id;

	AttachmentQueryTask(WorkCircleAdapter adapter, String id)
	{
		this.adapter = adapter;
		this.id = id;
	}

	public List query()
	{
		CircleResDbHelper res = new CircleResDbHelper(adapter.context);
		return res.queryByNote(this.id);
	}

	@Override
	public Object call()
	{
		return query();
	}
}
