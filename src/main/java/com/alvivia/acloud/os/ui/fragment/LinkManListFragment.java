/*
 * List screen for link men. The list refreshes once the activity is created, and its refresh
 * listener reloads rows through an async cursor loader and callback, while onCountChanged shows or
 * hides the empty hint. Add, import, edit and delete each first check a right for itemId in
 * AuthRightsStore and show a message when it is missing. The adapter's cursor is closed in
 * onDestroy.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.ui.ImportManActivity;
import com.alvivia.acloud.os.ui.ManActivity;
import com.alvivia.acloud.os.ui.adapter.CountChangeListener;
import com.alvivia.acloud.os.ui.adapter.ManItemAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class LinkManListFragment extends SpinnerFragment implements View.OnClickListener, CountChangeListener {

	private Button addButton;
	private Button importButton;

	CustomListView listView;
	ManItemAdapter adapter;
	/**
	 * True once onDestroyView has run, for code that runs outside the view lifecycle.
	 */
	boolean viewDestroyed;
	/**
	 * Id against which canEdit, canAdd and canDelete check rights.
	 */
	String itemId;

	RelativeLayout emptyHintLayout;
	private TextView hintTitleView;
	private TextView hintDirectionView;
	/**
	 * Shared listeners for the edit and delete taps; the tapped view's tag carries the link man
	 * id.
	 */
	View.OnClickListener editClickListener = new LinkManEditClickListener(this);
	View.OnClickListener deleteClickListener = new LinkManDeleteClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the first refresh; onViewCreated has already bound listView before this runs.
		listView.startRefresh();
	}

	private void bindListeners(){
		addButton.setOnClickListener(this);
		importButton.setOnClickListener(this);
		listView.setonRefreshListener(new LinkManListScrollListener(this));
		listView.setOnItemClickListener(new LinkManItemClickListener(this));
	}
	
	private void bindViews(View view) {
		listView = (CustomListView) view.findViewById(R.id.listview_man);
		addButton = (Button) view.findViewById(R.id.btn_add);
		importButton = (Button) view.findViewById(R.id.btn_import);
		emptyHintLayout = (RelativeLayout) view.findViewById(R.id.il_linkman_hint);
		hintTitleView = (TextView) emptyHintLayout.findViewById(R.id.tv_custom_content);
		hintDirectionView = (TextView) emptyHintLayout.findViewById(R.id.tv_custom_direction);
		hintTitleView.setText(getResources().getString(R.string.custom_link));
		hintDirectionView.setText(getResources().getString(R.string.custom_link_direction));

		// Load-more is turned off, and the list starts with no adapter.
		listView.disableLoadMore();
		listView.setAdapter(null);
	}

	/**
	 * Deletes under a progress dialog by running TagClearTask with the given id.
	 */
	void deleteLinkMan(String itemId) {
		DialogUtils.runWithProgress(getRootActivity(),
				R.string.nullvalue, R.string.deleting, 
				new TagClearTask(this, itemId), null);
	}

	/**
	 * Runs ItemCursorLoader in the background; ItemCursorCallback handles the result and
	 * ItemLoadErrorCallback handles a failure.
	 */
	final void reloadList() {
		DialogUtils.runAsync(new ItemCursorLoader(this),
				new ItemCursorCallback(this), new ItemLoadErrorCallback(this));
	}

	private void openAddPage(){
		if (canAdd()) {
			Intent intent = new Intent();
			// The add page receives this list's _itemId under the _data key, while the import page
			// gets it under _itemId.
			intent.putExtra("_data", getArguments().getString("_itemId"));
			intent.setClass(appContext, ManActivity.class);
			startActivity(intent);
		}
		else{
			listener.showMessage(R.string.no_write);
		}
	}

	private void importLinkMen(){
		if (canAdd()){
			String itemId = getArguments().getString("_itemId");
			Intent intent = new Intent();
			intent.putExtra("_itemId", itemId);
			intent.setClass(getActivity(), ImportManActivity.class);
			// Import is started for a result with request code 37.
			startActivityForResult(intent, 37);
		}
	
		else
		{
			listener.showMessage(R.string.no_write);
		}
	}
	
	
	/**
	 * Each rights check builds a new AuthRightsStore and asks for one named right on itemId.
	 */
	final boolean canEdit() {
		return new AuthRightsStore(appContext).hasRight(itemId, "itemown_edit");
	}

	private boolean canAdd() {
		return new AuthRightsStore(appContext).hasRight(itemId, "itemown_new");
	}

	final boolean canDelete() {
		return new AuthRightsStore(appContext).hasRight(itemId, "itemown_delete");
	}

	@Override
	public void onCountChanged(int count) {
		// Any rows hide the empty hint; zero rows show it.
		if (count > 0) {
			UiUtils.hideView(emptyHintLayout);
		} else {
			UiUtils.showView(emptyHintLayout);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			openAddPage();
			break;
		case R.id.btn_import:
			importLinkMen();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.linkman, container, false);
	}

	@Override
	public void onDestroy() {
		// The cursor is closed here rather than in onDestroyView; errors while closing are printed
		// and ignored, so super.onDestroy still runs.
		try {
			if (adapter != null && adapter.getCursor() != null) {
				adapter.getCursor().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		viewDestroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		
		// Views must be bound before the listeners, which use listView and the buttons.
		bindViews(v);
		bindListeners();
	}
}
