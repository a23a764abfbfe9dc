/*
 * Contact list screen built on a CustomListView with pull-to-refresh and an add button. onCreate
 * sets the layout, wires the views, then resets the list: load-more is disabled, the adapter is
 * removed, and a refresh is started. Loading runs LoadCursorTask, with the result passed to
 * CursorLoadCallback. Deleting runs DeleteListTask, and onDestroy closes the adapter's cursor.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.CountChangeListener;
import com.alvivia.acloud.os.ui.adapter.ManItemAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

/**
 * 联系人列表
 * 
 */
public class ManListActivity extends InnerParentActivity implements CountChangeListener 
{
	CustomListView listView;
	ManItemAdapter listAdapter;
	/**
	 * Click listeners are created once per activity, each given this activity.
	 */
	View.OnClickListener editClickListener = new EditClickListener(this);
	private FrameLayout addButton;

	View.OnClickListener deleteClickListener = new ListDeleteClickListener(this);

	void deleteItem(String id)
	{
		// Runs with no completion callback; the string ids are the progress dialog's title and
		// message.
		runTask(R.string.nullvalue, R.string.deleting,new DeleteListTask(this, id), null);
	}

	void loadData(boolean isRefresh)
	{
		runTask(R.string.nullvalue, R.string.loading, new LoadCursorTask(this),new CursorLoadCallback(this));
		
	}

	private void initViews() 
	{
		listView = (CustomListView) findViewById(R.id.listview_man);
		addButton = (FrameLayout) findViewById(R.id.frame_add);
		addButton.setOnClickListener(new AddClickListener(this));
		listView.setonRefreshListener(new ManListScrollListener(this));
	}

	@Override
	public void onCountChanged(int count) 
	{
		
	}

	private void resetList() 
	{
		// With the adapter removed and load-more disabled, the refresh that follows starts from an
		// empty list.
		this.listView.disableLoadMore();
		listView.setAdapter(null);
		listView.startRefresh();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.man_list);
		initViews();
		resetList();
	}

	@Override
	protected void onDestroy() 
	{
		try 
		{
			// Both the adapter and its cursor can be null if no load has finished. Exceptions are
			// only printed, so super.onDestroy still runs.
			if (this.listAdapter != null) 
			{
				if (this.listAdapter.getCursor() != null) 
				{
					this.listAdapter.getCursor().close();
				}
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();

	}

}
