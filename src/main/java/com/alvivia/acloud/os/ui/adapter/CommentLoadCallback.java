/*
 * Receives the comment list loaded for one post and binds it into a row: praises become one line
 * of names, and discussion entries become a list backed by a new CommentAdapter. onResult acts
 * only while the layout's tag still equals the post id. showComments hides each part that has
 * nothing to show, and the whole layout for a null or empty list.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.models.work.CommentBean;
import com.alvivia.acloud.os.ui.control.MyListView;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CommentLoadCallback implements ResultCallback
{
	final WorkCircleAdapter adapter;
	private final String itemId;
	private final LinearLayout layout;
	private final TextView textView;
	private final MyListView listView;

	CommentLoadCallback(WorkCircleAdapter adapter, String itemId, LinearLayout layout,
			TextView textView, MyListView listView)
	{
		this.adapter = adapter;
		this.itemId = itemId;
		this.layout = layout;
		this.textView = textView;
		this.listView = listView;
	}

	@Override
	public void onResult(Object result)
	{
		// The result is cast to a List before the tag check, so a non-List result throws even for
		// a stale row.
		List items = (List) result;
		// a row rebound to another post meanwhile shows that post's comments
		if (!itemId.equals(layout.getTag()))
			return;
		showComments(items);
	}

	public void showComments(List items)
	{
		if (items == null || items.isEmpty())
		{
			UiUtils.hideView(layout);
			return;
		}
		UiUtils.showView(layout);
		// Each praiser's name is followed by one space, so praises by A and B give "A B " with a
		// trailing space.
		StringBuffer praise = new StringBuffer();
		List discussList = new ArrayList<Discuss>();
		for (Iterator i = items.iterator(); i.hasNext();)
		{
			CommentBean comment = (CommentBean) i.next();
			// type 1 is a discussion entry, type 2 a praise
			if (comment.gzqcomment_type == 1)
			{
				Discuss discuss = new Discuss();
				discuss.itemBbsId = comment.gzqcomment_id;
				discuss.itemBbsUser = comment.gzqcomment_username;
				discuss.itemBbsText = comment.gzqcomment_body;
				discuss.itemFirstDate = comment.gzqcomment_firstdate;
				discussList.add(discuss);
			} else if (comment.gzqcomment_type == 2)
			{
				praise.append(comment.gzqcomment_username).append(" ");
			}
		}
		if (praise.length() == 0)
			UiUtils.hideView(textView);
		else
		// check and fill praise
		{
			UiUtils.showView(textView);
			textView.setText(praise.toString());
		}
		if (discussList.isEmpty())
			UiUtils.hideView(listView);
		else
		// check and fill discussList
		{
			UiUtils.showView(listView);
			// Each bind installs a new CommentAdapter, replacing any earlier one on this list
			// view.
			CommentAdapter commentAdapter = new CommentAdapter(adapter.context,
					discussList);
			listView.setAdapter(commentAdapter);
		}
	}
}
