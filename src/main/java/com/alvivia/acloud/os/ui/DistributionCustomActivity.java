/*
 * Shows a pull-to-refresh customer list whose title and description depend on the _sub_type extra:
 * 1 is following, 2 is unfollowed, and any other value is today's follow-up. Loading goes through
 * requestList, which pairs CustomListTask with CustomListCallback and CustomLoadErrorCallback, and
 * the task and result callback are told whether the list changed.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ContentValuesAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

public class DistributionCustomActivity extends InnerParentActivity {

	CustomListView listView;
	ContentValuesAdapter adapter;	
	FrameLayout overlayer;
	private TextView titleView;
	private TextView contentView;
	String[] types;
	
	final void requestList(boolean changed) {
		CustomListCallback taskCallback = new CustomListCallback(
				this, changed);
		this.runTaskWithError(new CustomListTask(this,
				changed), taskCallback,
				new CustomLoadErrorCallback(this));
	}

	private void initViews() {
		titleView=(TextView)findViewById(R.id.tv_title);
		listView = (CustomListView) findViewById(R.id.custom_list);
		overlayer=(FrameLayout)findViewById(R.id.frame_overlayer);
		contentView=(TextView)findViewById(R.id.tv_custom_content);
		// No adapter is set here, so the list starts empty.
		listView.setAdapter(null);
		final Intent intent=this.getIntent();
		int type=intent.getIntExtra("_sub_type", 0);
		// For example _sub_type 2 shows the unfollow texts, while a missing extra reads as 0 and
		// shows the today texts.
		if(type==1){
			titleView.setText(R.string.following_custom);
			contentView.setText(R.string.following_desc);
		}else if(type==2){
			titleView.setText(R.string.unfollow_custom);
			contentView.setText(R.string.unfollow_desc);
		}else{
			titleView.setText(R.string.today_follow_custom);
			contentView.setText(R.string.today_desc);
		}
	}

	private void bindListeners(){
		listView.setonRefreshListener(new ListScrollListener(this));
		listView.setOnItemClickListener(new DistributionCustomItemClickListener(
				this));
	}
	
	private void refreshList() {
		// startRefresh begins a refresh on the custom list, so onCreate binds the refresh listener
		// before calling this.
		this.listView.startRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution);
		this.initViews();
		this.bindListeners();
		this.refreshList();
	}


}
