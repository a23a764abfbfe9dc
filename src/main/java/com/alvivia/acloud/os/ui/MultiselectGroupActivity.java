/*
 * Lets the user pick groups from a list, starting from selections passed in the launching intent,
 * and asks for confirmation before leaving with picks still held. onCreate binds the views and
 * listeners before loadGroups seeds the static selectedItems map and queries the groups. The
 * confirm button and item clicks are handled by separate listener classes.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MultiselectGroupAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class MultiselectGroupActivity extends InnerParentActivity {

	private TextView titleView;
	private TextView addFriendView;
	CustomListView friendList;
	MultiselectGroupAdapter groupAdapter;
	/**
	 * Static selection shared by every use of the class and cleared in onDestroy.
	 */
	public static Map selectedItems = new HashMap();
	

	private void bindViews() {

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(R.string.select_group);
		addFriendView = (TextView) this.findViewById(R.id.tv_add_friend);
		friendList = (CustomListView) this.findViewById(R.id.friend_list);
	}
	private void bindListeners() {
		addFriendView.setOnClickListener(new GroupConfirmClickListener(this));
		friendList.setOnItemClickListener(new GroupItemClickListener(this));
	}

	private void loadGroups(){
		Bundle args = this.getIntent().getExtras();
		if(args != null && !args.isEmpty()){
			for(String key : args.keySet()){
				// Seeding happens before the query starts, so the map already holds the
				// preselected keys when the task runs.
				selectedItems.put(key, args.getString(key));
			}
		}
		
		runTask(new GroupCursorCallable(this), new GroupCursorCallback(this));
	}

	@Override
	public void back(View view) {
		if(selectedItems.isEmpty()){
			super.back(view);
		}else{
			UiUtils.showConfirmDialog(this, R.string.tip, R.string.exit_operation,
					new GroupFinishDialogListener(this), new GroupNoOpDialogListener(this), null);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list);
		bindViews();
		bindListeners();
		loadGroups();
	}

	@Override
	protected void onDestroy() {
		selectedItems.clear();
		super.onDestroy();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean handled = false;
		
		// A single back press goes through back, which shows the confirm dialog while selections
		// remain.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 ) {

			back(null);
			handled = true;

		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
}
