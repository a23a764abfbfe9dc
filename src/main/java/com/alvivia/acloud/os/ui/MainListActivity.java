/*
 * A tabbed list of notes, customs and members under a header fragment whose title also holds the
 * filter state. A title equal to allLabel means the list is unfiltered. Any other title is a
 * member chosen through SelectNextMember with request 100, and searches are then limited by an
 * EXISTS condition keyed on selectedMemberId. Back presses clear the header input first, then
 * reset the member filter, and only then leave the screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.model.QueryBean;
import com.alvivia.acloud.os.ui.fragment.CustomListFragment;
import com.alvivia.acloud.os.ui.fragment.HeaderFragment;
import com.alvivia.acloud.os.ui.fragment.MemberListFragment;
import com.alvivia.acloud.os.ui.fragment.NoteListFragment;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

public class MainListActivity extends BaseTabActivity {

	private String allLabel = "";
	private String selectedMemberId = "";
	private HeaderFragment headerView;

	/**
	 * Must only be called after selectedMemberId is set. The condition refers to the alias T1, so
	 * the fragment's query has to name its item table T1. sqlEscapeString turns the id into a
	 * quoted SQL literal.
	 */
	private void applyFilter(String query) {
		BaseListFragment listFragment = (BaseListFragment) getCurrentFragment();

		QueryBean bean = new QueryBean();
		bean.customCondition = true;
		bean.keyword = query;
		// restrict to items owned by the selected member or anyone below it in the tree
		bean.condition = "EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id JOIN aop_item CT2 ON CT2.item_id = "
				+ DatabaseUtils.sqlEscapeString(selectedMemberId)
				+ " WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE CT2.item_path+'%')";

		 
		listFragment.query(bean);

	}

	/**
	 * There are four cases. With no member filter, blank text runs query(null) and other text runs
	 * a keyword-only bean; with a member filter, both go through applyFilter. If the current
	 * fragment is not a BaseListFragment, the cast throws and the search is ignored.
	 */
	@Override
	public void onSearch(String query) {
		try {
			BaseListFragment listFragment = (BaseListFragment) getCurrentFragment();
			if (HtmlTextUtils.isBlank(query)) {
				if (allLabel.equals(headerView.getTitle())) {
					listFragment.query(null);
				} else {
					applyFilter("");
				}
			} else {
				if (allLabel.equals(headerView.getTitle())) {
					QueryBean bean = new QueryBean();
					bean.keyword = query;

					listFragment.query(bean);
				} else {
					applyFilter(query);
				}
			}
		} catch (ClassCastException e) {

		}
	}

	public void onDropdown(View v) {

	}

	@Override
	protected void setupTabs() {

		// One Bundle carrying "_sessionId" is given to all three tabs.
		Bundle args = new Bundle();
		Intent intent = getIntent();
		args.putString("_sessionId", intent.getStringExtra("_sessionId"));
		noteTab.setText(R.string.note);
		tabManager.addTab(tabHost.newTabSpec("Notes").setIndicator(noteTab),
				NoteListFragment.class, args);

		customTab.setText(R.string.custom);
		tabManager.addTab(tabHost.newTabSpec("Customs").setIndicator(customTab),
				CustomListFragment.class, args);

		memberTab.setText(R.string.member);
		tabManager.addTab(tabHost.newTabSpec("Members").setIndicator(memberTab),
				MemberListFragment.class, args);

		
		String type = intent.getStringExtra("_type");
		
		// "B22" opens the customs tab at index 1 and "B32" the members tab at index 2; any other
		// value opens the notes tab.
		if ("B22".equals(type)) {
			 tabHost.setCurrentTab(1);
		} else if ("B32".equals(type)) {
			 tabHost.setCurrentTab(2);
		} else {
			 tabHost.setCurrentTab(0);
		}

	}

	@Override
	public void handleBack() {
		// With a member filter active, the first back press restores the all-items title and
		// reruns an empty search instead of finishing.
		if (allLabel.equals(headerView.getTitle())) {
			finish();
		} else {
			headerView.setTitle(allLabel);
			onSearch(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Element 0 of "_data" is the member id and element 1 is the title shown in the
			// header. Any failure is printed and leaves the filter as it was.
			case 100:
				try {
					String[] selected = data.getStringArrayExtra("_data");
					headerView.setTitle(selected[1]);
					selectedMemberId = selected[0];
					applyFilter("");

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onAddClick(View v) {
		int curIndex = getCurrentTabIndex();
		Intent intent = new Intent();
		 
		switch (curIndex) {
		case 0:
			intent.setClass(context, NoteActivity.class);
			break;
		case 1:
			intent.setClass(context, CustomActivity.class);
			break;
		case 2:
			// Adding a member needs the "itemown_new" right. Without it a toast is shown and the
			// method returns before any activity is started.
			if (new AuthRightsStore(context).hasRight(null, "itemown_new")) {
				intent.setClass(context, MemberActivity.class);
				break;
			}
			toastHelper.show(R.string.no_write);
			return;
		default:
			intent.setClass(context, NoteActivity.class);
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allLabel = getResources().getString(R.string.all_info);

		headerView = (HeaderFragment) findFragment(R.id.layout_head);

		if (headerView != null) {
			// The header is configured only if the fragment is found, but later methods use
			// headerView without a null check.
			headerView.configureButtons(2, 1, 1, 1, 1, 0, 0);
			headerView.setTitleResId(R.string.all_info);

		}

	}

	@Override
	public void onReload() {

	}

	@Override
	public void onRefresh(View v) {

	}

	@Override
	public void onMoreClick(View v) {
		int curIndex = getCurrentTabIndex();
		// The member filter is offered only on the notes and customs tabs, at indexes 0 and 1.
		if (curIndex <= 1) {
			Intent intent = new Intent();
			intent.setClass(context, SelectNextMember.class);
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			HeaderFragment header = (HeaderFragment) findFragment(R.id.layout_head);
			// Back presses are checked in this order: when header.isInputEmpty() is true, the
			// press goes to onSearchCondition(null) and is consumed. Otherwise the all-items title
			// falls through to default handling, and any other title resets the member filter.
			if (header.isInputEmpty()) {
				header.onSearchCondition((QueryBean) null);
			} else if (allLabel.equals(header.getTitle())) {
				handled = super.onKeyUp(keyCode, event);
			} else {
				header.setTitle(allLabel);
				onSearch(null);
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
}
