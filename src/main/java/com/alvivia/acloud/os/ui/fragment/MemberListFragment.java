/*
 * Shows the member list and handles actions on its rows. loadList hands QueryListTask to
 * DialogUtils.runAsync, with a cursor callback and an error callback, and onDestroy closes the
 * adapter's cursor. onMoreClicked builds the row menus, and OperationMenuClickListener handles
 * them. That listener starts pickers whose results come back to onActivityResult under request
 * codes 12 and 58. The condition read from the _data argument decides whether the first load is
 * filtered.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.MemberActionListener;
import com.alvivia.acloud.os.ui.adapter.MemberItemAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class MemberListFragment extends SpinnerFragment implements
		MemberActionListener {
	
	CustomListView listView;
	int scrollPosition;
	/**
	 * The row menu now showing. OperationMenuClickListener dismisses the menu through this field,
	 * so it must be set before any menu item is clicked.
	 */
	PopupWindow popupWindow;
	Condition condition;
	/**
	 * Set to the member whose menu was opened last.
	 */
	String selectedId;
	boolean destroyed;
	MemberItemAdapter adapter;

	@Override
	public void onMoreClicked(final String userId, View view) {
		AuthRightsStore authApi = new AuthRightsStore(appContext);
		// checkAuth with two null arguments gives the admin flag used below.
		boolean isAdmin = authApi.checkAuth(null, null);
		String loginId = authApi.getCurrentUser()[0];
		// A non-admin may act only on their own row, and an empty userId never counts as their
		// own. For example, a non-admin logged in as A who taps row B gets the no_oper tip.
		if (isAdmin == false
				&& (TextUtils.isEmpty(userId) || userId.equals(loginId) == false)) {
			this.listener.showTip(R.string.no_oper);
		} else {
			if (popupWindow != null) {
				popupWindow = null;
			}
			
			this.selectedId = userId;
			String[] elements = getResources().getStringArray(
					R.array.member_long_operate);
			
			// only the first operation is offered for the root account and for oneself
			if (HtmlTextUtils.endsWithTripleZero(userId) == true
					|| (TextUtils.isEmpty(userId) == false && userId
							.equals(loginId))) {
				// Cutting the array down to one element leaves only position 0, which
				// OperationMenuClickListener treats as edit.
				elements = new String[] { elements[0] };
			}
			
			int screenX = UiUtils.getScreenY(view);
			popupWindow = UiUtils.createStringPopup(appContext, screenX,
					elements, new OperationMenuClickListener(this, userId),
					null);
			popupWindow.showAsDropDown(view);
		}
	}

	@Override
	public void onPhoneClicked(String tagId, String data) {
		UiUtils.dialNumber(appContext, data);
	}

	@Override
	public void onSmsClicked(String tagId, String data) {
		UiUtils.sendSms(appContext, data);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no condition, or with a blank tagId, the first load is unfiltered. Otherwise it is
		// filtered. Either way needReload is false.
		if (this.condition == null
				|| HtmlTextUtils.isBlank(this.condition.tagId) == true) {
			loadList(false, false);
		} else {
			loadList(true, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are dropped. Code 12 brings a department bundle under
		// _data, and code 58 brings the member picker's string array.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 12:
				saveBundle(data.getBundleExtra("_data"));
				return;
			case 58:
				clearSelection(data.getStringArrayExtra("_data"));
				return;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be present here, or the call throws a NullPointerException.
		this.condition = (Condition) getArguments().getSerializable("_data");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_custom, container,
				false);
	}

	@Override
	public void onDestroy() {
		// Any failure while closing the cursor is printed, so teardown still reaches
		// super.onDestroy.
		try {
			if (adapter != null) {
				Cursor cursor = adapter.getCursor();
				if (cursor != null && cursor.isClosed() == false) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		this.destroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (CustomListView) view.findViewById(R.id.lv_custom);
		// Load-more is turned off, and reloads go through MemberListRefreshListener.
		listView.disableLoadMore();
		listView.setonRefreshListener(new MemberListRefreshListener(this));
		listView.setOnItemClickListener(new MemberItemClickListener(this));
	}

	private void saveBundle(Bundle info) {
		// A missing or empty bundle holds nothing to save, so no task starts.
		if (info == null || info.size() == 0) {
			return;
		}
		// OwnerSaveTask gets the picked bundle and runs behind a saving progress dialog.
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.saving, new OwnerSaveTask(this, info), null, null);
	}

	void deleteMember(String itemId) {
		// Removes one member through ItemRemoveTask, shown behind a deleting progress dialog.
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.deleting, new ItemRemoveTask(this, itemId), null, null);
	}

	void loadList(boolean useFilter, boolean needReload) {
		// useFilter and needReload go straight to QueryListTask. The cursor goes to
		// ListCursorCallback and failures go to MemberListLoadErrorCallback.
		DialogUtils.runAsync(new QueryListTask(this, useFilter, needReload),
				new ListCursorCallback(this), new MemberListLoadErrorCallback(this));
	}

	private void clearSelection(String[] content) {
		// Only a null array starts DeleteMembersTask, which drops the ownership records of this
		// fragment's _itemId argument. A non-null array does nothing.
		if (content == null) {
			DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
					R.string.saving, new DeleteMembersTask(this),
					new EmptyResultCallback(this), null);
		}
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
		// Replacing the condition reloads at once, with useFilter false and needReload true.
		loadList(false, true);
	}
}
