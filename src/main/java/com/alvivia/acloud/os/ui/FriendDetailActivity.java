/*
 * Shows a contact's details: avatar, name, account, an add-friend button and a send-message
 * button. onCreate binds the views and listeners, then starts a load task whose callback fills the
 * screen. reloadData runs a different task and callback pair, for code outside this class.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;

/**
 * 联系人详情
 */
public class FriendDetailActivity extends InnerParentActivity {

	ImageView headImage;
	TextView nameText;
	TextView accountText;
	Button addFriendButton;
	Button sendMsgButton;
	String currentUserId;
	String headPath;

	private void initViews() {
		headImage = (ImageView) findViewById(R.id.img_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		accountText = (TextView) findViewById(R.id.tv_account);
		addFriendButton = (Button) findViewById(R.id.btn_add_friend);
		sendMsgButton = (Button) findViewById(R.id.btn_send_msg);
	}

	private void bindListeners() {
		// The add-friend button gets a listener separate from the send-message action.
		this.addFriendButton.setOnClickListener(new FriendDetailNoopClickListener(this));
		this.sendMsgButton.setOnClickListener(new FriendDetailActionClickListener(this));
	}

	private void loadData() {
		runTask(new FriendDetailLoadTask(this), new FriendDetailResultCallback(this));
	}

	/**
	 * Package-private and final so listener and callback classes in this package can start the
	 * lookup-and-send pair.
	 */
	final void reloadData() {
		runTask(new FriendDetailLookupTask(this), new FriendDetailSendCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_detail);
		initViews();
		bindListeners();
		loadData();
	}

}
