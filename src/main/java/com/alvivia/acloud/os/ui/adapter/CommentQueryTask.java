/*
 * Callable that loads the comments stored for one post id through a CommentDao created fresh on
 * each call; call only delegates to query.
 */
package com.alvivia.acloud.os.ui.adapter;

import com.alvivia.acloud.os.dao.CommentDao;

import java.util.List;
import java.util.concurrent.Callable;

class CommentQueryTask implements Callable
{
	final WorkCircleAdapter adapter;
	private final String godId;

	CommentQueryTask(WorkCircleAdapter adapter, String godId)
	{
		this.adapter = adapter;
		this.godId = godId;
	}

	public List query()
	{
		CommentDao dao = new CommentDao(adapter.context);
		return dao.queryByGzqId(this.godId);
	}

	@Override
	public Object call()
	{
		return query();
	}
}
