/*
 * Picks a next member or an owner on the select_member layout, adding "my data" and "owner"
 * shortcut rows above the tree. initViews builds both explanation texts from one noun chosen by
 * "_type", shows or hides the shortcut rows according to "_show", always hides the save frame, and
 * wires the rows and the tree to their listeners. loadData submits OwnerLoadTask and then
 * NextMemberQueryTask, each with its own callback.
 */
package com.alvivia.acloud.os.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SelectMemberAdapter;
import com.alvivia.acloud.os.ui.control.MultTreeView;
import com.alvivia.acloud.os.utils.UiUtils;

public class SelectNextMember extends InnerParentActivity {
	MultTreeView treeView;
	SelectMemberAdapter adapter;
	private FrameLayout saveFrame;

	private TextView shareOwnerView;

	/**
	 * These text and icon views are package-visible, unlike the explanation views, so other
	 * classes in this package can update them; initViews only looks them up.
	 */
	TextView userIdView;
	TextView ownerIdView;

	private TextView userIdExView;
	private TextView ownerIdExView;

	ImageView userIconView;
	ImageView ownerIconView;

	private RelativeLayout userLayout;
	private RelativeLayout ownerLayout;

	private void initViews() {
		userLayout = (RelativeLayout) findViewById(R.id.relative_user);
		ownerLayout = (RelativeLayout) findViewById(R.id.relative_owner);

		userIdView = (TextView) findViewById(R.id.my_userid);
		ownerIdView = (TextView) findViewById(R.id.my_ownerid);

		userIdExView = (TextView) findViewById(R.id.my_userid_ex);
		ownerIdExView = (TextView) findViewById(R.id.my_ownerid_ex);

		userIconView = (ImageView) findViewById(R.id.img_user_ex);
		ownerIconView = (ImageView) findViewById(R.id.img_owner_ex);

		shareOwnerView = (TextView) findViewById(R.id.tv_share_owner);
		shareOwnerView.setText(R.string.share_owner);

		saveFrame = (FrameLayout) findViewById(R.id.frame_save);
		treeView = (MultTreeView) findViewById(R.id.tree_sel_member);
		treeView.setCollExBackground(R.drawable.bg_list_item);

		String type = getIntent().getStringExtra("_type");
		String data = "";
		Resources res = getResources();
		// "B22" gives the R.string.custom noun and any other value, including null, gives
		// R.string.tnote; that noun is then the format argument for both explanation strings.
		if ("B22".equals(type)) {
			data = res.getString(R.string.custom);
		} else {
			data = res.getString(R.string.tnote);
		}

		String explainData = res.getString(R.string.my_data_explain, data);
		String explainOwner = res.getString(R.string.my_owner_explain, data);

		userIdExView.setText(explainData);
		ownerIdExView.setText(explainOwner);
		// A true "_show" hides both shortcut rows, and the default false shows them.
		if (getIntent().getBooleanExtra("_show", false)) {
			UiUtils.hideView(ownerLayout);
			UiUtils.hideView(userLayout);
		} else {
			UiUtils.showView(ownerLayout);
			UiUtils.showView(userLayout);
		}
		// The save frame is hidden in every case, so the row listeners and the tree callback are
		// the only ways to choose.
		UiUtils.hideView(saveFrame);
		userLayout.setOnClickListener(new NextMemberConfirmListener(this));

		ownerLayout.setOnClickListener(new OwnerConfirmListener(this));

		treeView.setOnItemCallback(new NextMemberItemClickListener(this));

	}

	private void loadData() {
		loadOwnerList();
		runTask(new NextMemberQueryTask(this),
				new NextMemberCursorCallback(this));
	}

	private void loadOwnerList() {
		runTask(new OwnerLoadTask(this),
				new OwnerLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_member);
		initViews();
		loadData();
	}

}
