/*
 * Shows an item's follow-up list with a text box for adding a note. Typing swaps the type-picker
 * frame for a send button. Tapping the frame loads default types into a popup, and tapping send
 * saves the text through NoteSaveTask behind a progress dialog. List loads run through
 * DialogUtils.runAsync, and onCountChanged shows or hides a hint depending on whether the list has
 * rows. The listener classes read and write this fragment's package-private fields directly.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.ui.adapter.CountListener;
import com.alvivia.acloud.os.ui.adapter.FollowAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowFragment extends SpinnerFragment implements View.OnClickListener, CountListener
{
	FrameLayout frameFollow;
	TextView followButton;
	EditText followEdit;
	int firstVisibleItem;
	CustomListView listView;
	FollowAdapter followAdapter;
	PopupWindow popupWindow;
	private LinearLayout followLayout;
	RelativeLayout customHintLayout;
	TextView customHintText;
	boolean viewDestroyed;
	boolean hintEnabled;
	private String customFunctionName = null;

	/**
	 * Maps each row's "type1_id" and "type1_name" to "typeId" and "itemName". A null cursor gives
	 * an empty list, and the cursor is closed after reading.
	 */
	ArrayList cursorToItemList(Cursor cursor, boolean noteType)
	{
		ArrayList itemList = new ArrayList();
		HashMap map;
		String typeName;
		if (cursor == null)
			return itemList;
		if (cursor.moveToFirst())
			do
			{
				map = new HashMap();
				typeName = cursor.getString(cursor.getColumnIndex("type1_name"));
				map.put("typeId", cursor.getString(cursor.getColumnIndex("type1_id")));
				map.put("itemName", typeName);
				itemList.add(map);

			} while (cursor.moveToNext());
		cursor.close();
		return itemList;
	}

	private void setupListeners()
	{
		// Two watchers are attached to the same box; SearchTextWatcher toggles the send button and
		// the frame.
		followEdit.addTextChangedListener(new SearchTextWatcher(this));
		frameFollow.setOnClickListener(this);
		followButton.setOnClickListener(this);
		listView.setOnItemClickListener(new FollowItemClickListener(this));
		listView.setonRefreshListener(new FollowListViewListener(this));
		followEdit.addTextChangedListener(new FollowSearchWatcher(this));
	}

	private void findViews(View followListView)
	{
		frameFollow = (FrameLayout) followListView.findViewById(R.id.frame_follow);
		followButton = (TextView) followListView.findViewById(R.id.tv_follow);
		followEdit = (EditText) followListView.findViewById(R.id.edit_follow);
		listView = (CustomListView) followListView.findViewById(R.id.lv_follow);
		followLayout = (LinearLayout) followListView.findViewById(R.id.ll_follow);
		customHintLayout = (RelativeLayout) followListView.findViewById(R.id.il_custom_hint);
		customHintText = (TextView) customHintLayout.findViewById(R.id.tv_custom_content);
		// Starts with no adapter, an empty box and the send button hidden, which matches
		// SearchTextWatcher's blank-text state.
		listView.disableLoadMore();
		listView.setAdapter(null);
		followEdit.setText("");
		UiUtils.hideView(followButton);
	}

	/**
	 * Updates the customer linked by itemBus with the note's owner and subject, using itemText
	 * when itemName is blank; with read permission it also raises the note count. A blank itemBus
	 * skips all of this.
	 */
	void saveNote(Note note, boolean hasReadAuth)
	{
		if (!HtmlTextUtils.isBlank(note.itemBus))
		{
			CustomerBiz dao = new CustomerBiz(context);
			String noteSubject = HtmlTextUtils.isBlank(note.itemName) ? note.itemText : note.itemName;
			dao.updateNoteAndUser(note.itemBus, note.itemOwn, noteSubject);
			if (hasReadAuth)
				dao.increaseNoteCount(note.itemBus);
		}
	}

	/**
	 * FollowListViewListener supplies clear from the "_data" argument, and it is handed on to
	 * CursorQueryTask.
	 */
	void loadFollowList(boolean clear)
	{
		DialogUtils.runAsync(new CursorQueryTask(this, clear), new CursorLoadedCallback(this), new CursorLoadFailedCallback(this));
	}

	private void loadPopupItems(View followButton)
	{
		DialogUtils.runAsync(new FollowCursorLoader(this), new FollowCursorCallback(this, followButton), null);
	}

	private void showPopup(View followButton)
	{
		loadPopupItems(followButton);
	}

	/**
	 * Blank text only hides the input row; otherwise the note is saved behind a progress dialog,
	 * and NoteSaveCallback clears the box afterwards.
	 */
	private void saveNewNote()
	{
		String followText = followEdit.getText().toString();
		if (HtmlTextUtils.isBlank(followText))
			followLayout.setVisibility(View.GONE);
		else
			DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving, new NoteSaveTask(this, followText), new NoteSaveCallback(this), new NoteSaveErrorCallback(this));

	}

	@Override
    public void onCountChanged(int count) {
		if (count > 0){
			UiUtils.hideView(customHintLayout);
		} else {
            if (HtmlTextUtils.isBlank(customFunctionName)) {
                String customString = getResources().getString(R.string.custom);
                customHintText.setText(getResources().getString(R.string.custom_function, customString));
            } else {
                customHintText.setText(getResources().getString(R.string.custom_function, customFunctionName));
            }
			if (hintEnabled){
				UiUtils.showView(customHintLayout);
			}
		}
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		listView.startRefresh();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view)
	{
		// The send button saves the note and hides the input row; the frame opens the type popup
		// anchored on itself.
		switch (view.getId())
		{
		case R.id.tv_follow:
			saveNewNote();
			UiUtils.hideView(followLayout);
			break;
		case R.id.frame_follow:
			showPopup(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.follow_list, container, false);
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// Closes the adapter's cursor; any exception while closing is printed, so
			// super.onDestroy still runs.
			if (followAdapter != null && followAdapter.getCursor() != null)
				followAdapter.getCursor().close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// Once this is set, FollowListViewListener stops writing firstVisibleItem.
		viewDestroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View followListView, Bundle savedInstanceState)
	{
		super.onViewCreated(followListView, savedInstanceState);
		// Views must be found before listeners are attached, because setupListeners uses them.
		findViews(followListView);
		setupListeners();
		followEdit.setFocusable(true);
		followEdit.requestFocus();
	}

}
