/*
 * Shows a two-pane chooser: the left list holds top-level entries and the right list holds the
 * children of the one clicked, with the "_type" argument (0, 1 or 2) picking which queries run.
 * Each load goes through DialogUtils.runAsync with a task and a callback from this package, and
 * the callbacks come back into showLeftList or showRightList. Loading starts in onActivityCreated,
 * after onViewCreated has bound the views and listeners. Choices reach the attached activity only
 * when it implements ChoiceCallback. The fragment holds the left cursor and the right adapter, and
 * releases both in onDestroy.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ChoiceLeftCursorAdapter;
import com.alvivia.acloud.os.ui.adapter.ChoiceRightCursorAdapter;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class ChoiceFragment extends SpinnerFragment implements View.OnClickListener {

	/**
	 * Reports an empty choice for the type; it is white while nothing in the left list is selected
	 * and takes the list background colour once a row is.
	 */
	TextView allButton;

	/**
	 * Picks the selected left row as a whole; its tag holds that row's id and name, which
	 * LeftItemClickListener sets.
	 */
	TextView subAllButton;

	private TextView footerHint;

	private ListView leftList;

	private ListView rightList;

	/**
	 * Package-private so LeftItemClickListener can mark the selected row on it.
	 */
	ChoiceLeftCursorAdapter leftAdapter;

	/**
	 * The cursor the left adapter shows, kept so it can be closed when replaced or in onDestroy.
	 */
	private Cursor leftCursor;

	/**
	 * Created on the first right load and reused afterwards, with only its cursor and parent id
	 * swapped.
	 */
	private ChoiceRightCursorAdapter rightAdapter;

	/**
	 * Null unless the activity implements ChoiceCallback; every choice path checks it first.
	 */
	ChoiceCallback choiceListener;

	/**
	 * True between onDestroyView and the next showRightList.
	 */
	private boolean refreshPending;

	public ChoiceFragment() {
	}

	private void bindListeners() {
		allButton.setOnClickListener(this);
		subAllButton.setOnClickListener(this);
		leftList.setOnItemClickListener(new LeftItemClickListener(this));
		rightList.setOnItemClickListener(new RightItemClickListener(this));
	}

	/**
	 * Skips the close when the same cursor is shown again or it is already closed, then builds a
	 * fresh adapter on the new cursor.
	 */
	void showLeftList(Cursor cursor) {
		if (leftCursor != null && leftCursor != cursor && !leftCursor.isClosed()) {
			leftCursor.close();
		}
		leftCursor = cursor;
		leftAdapter = new ChoiceLeftCursorAdapter(appContext, cursor);
		leftList.setAdapter(leftAdapter);
	}

	final void showRightList(Cursor cursor, String parentId) {
		// The sub-all button is shown only when the cursor has at least one row.
		if (cursor.moveToFirst()) {
			UiUtils.showView(subAllButton);
		} else {
			UiUtils.hideView(subAllButton);
		}

		if (rightAdapter == null) {
			rightAdapter = new ChoiceRightCursorAdapter(getActivity(), cursor, parentId);
			rightList.setAdapter(rightAdapter);
		} else {
			rightAdapter.setParentId(parentId);
			rightAdapter.changeCursor(cursor);
			// the view was destroyed meanwhile, so the list needs the adapter again
			if (refreshPending) {
				rightList.setAdapter(rightAdapter);
			} else {
				rightAdapter.notifyDataSetChanged();
			}

			// Cleared after the reattach so later loads only notify the adapter.
			refreshPending = false;
		}

	}

	private void bindViews(View rootView) {
		allButton = (TextView) rootView.findViewById(R.id.tv_all);
		subAllButton = (TextView) rootView.findViewById(R.id.tv_sub_all);
		leftList = (ListView) rootView.findViewById(R.id.list_left);
		rightList = (ListView) rootView.findViewById(R.id.list_right);

		Bundle arg = getArguments();

		// "_show" defaults to true, showing allButton and hiding subAllButton; false does the
		// opposite.
		boolean show = arg.getBoolean("_show", true);

		if (show) {
			UiUtils.showView(allButton);
			UiUtils.hideView(subAllButton);
		} else {
			UiUtils.hideView(allButton);
			UiUtils.showView(subAllButton);
		}
		allButton.setText(R.string.all);
		allButton.setBackgroundColor(Color.WHITE);
		View footer = LayoutInflater.from(appContext).inflate(R.layout.footer_list, null, false);
		footerHint = (TextView) footer.findViewById(R.id.tv_edtmt);
		// Type 0 always adds the footer with the set-dir hint; type 1 adds it only when
		// HtmlTextUtils.endsWithTripleZero accepts the default user name; other types hide it and
		// never add it.
		int type = getArguments().getInt("_type");
		switch (type) {
			case 0:
				UiUtils.showView(footer);
				footerHint.setText(R.string.set_dir);
				// Added here, before showLeftList sets any adapter, which older ListView versions
				// require.
				leftList.addFooterView(footer);
				break;
			case 1:
				if (HtmlTextUtils.endsWithTripleZero(PrefsUtils.getDefaultUserName(appContext))) {
					UiUtils.showView(footer);
					leftList.addFooterView(footer);
				} else {
					UiUtils.hideView(footer);
				}
				footerHint.setText(R.string.set_tag);
				break;
			default:
				UiUtils.hideView(footer);
				break;
		}

		// Set even when the footer is hidden; the listener starts an activity only for types 0 and
		// 1.
		footer.setOnClickListener(new FooterClickListener(this, type));
	}

	/**
	 * Called with the id of the clicked left row: type 1 loads the tag subtree, 2 sub-books by
	 * parent name, and 0 or any other value books by path.
	 */
	void loadRightList(String parentId) {
		Bundle args = getArguments();
		switch (args.getInt("_type", 0)) {
			case 0:
				loadBooks(parentId);
				break;
			case 1:
				loadTags(parentId);
				break;
			case 2:
				loadSubBooks(parentId);
				break;
			default:
				loadBooks(parentId);
				break;
		}

	}

	private void loadBooks(String parentId) {
		DialogUtils.runAsync(new BookSearchTask(this, parentId), new BookSearchCallback(this, parentId), null);
	}

	private void loadTags(String parentId) {
		DialogUtils.runAsync(new TagSearchTask(this, parentId), new TagSearchCallback(this, parentId), null);
	}

	/**
	 * Fills the left list: books for 0 and unknown types, tags for 1, items with app counts for 2.
	 */
	private void loadInitial() {
		Bundle args = getArguments();
		switch (args.getInt("_type", 0)) {
			case 0:
				loadAllBooks();
				break;
			case 1:
				loadAllTags();
				break;
			case 2:
				loadAllSubTags();
				break;
			default:
				loadAllBooks();
				break;
		}

	}

	private void loadSubBooks(String parentId) {
		DialogUtils.runAsync(new SubBookSearchTask(this, parentId), new SubBookSearchCallback(this, parentId), null);
	}

	private void loadAllBooks() {
		// Only this load passes ErrorCallback, which reports a failure to the fragment's listener.
		DialogUtils.runAsync(new AllBooksLoadTask(this), new AllBooksCallback(this), new ErrorCallback(this));
	}

	private void loadAllTags() {
		DialogUtils.runAsync(new AllTagsLoadTask(this), new AllTagsCallback(this), null);
	}

	private void loadAllSubTags() {
		DialogUtils.runAsync(new AllSubTagsLoadTask(this), new BookCursorCallback(this), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so the lists the callbacks write into already exist.
		loadInitial();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The base class has already stored the context and listener; only this cast decides
		// whether choices are reported.
		if (activity instanceof ChoiceCallback) {
			choiceListener = (ChoiceCallback) activity;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_all:
				if (choiceListener != null) {
					int type = getArguments().getInt("_type", 0);
					allButton.setBackgroundColor(Color.WHITE);
					if (leftAdapter != null) {
						// An empty selected id clears the highlight in the left list before the
						// empty id and name are reported.
						leftAdapter.setSelectedId("");
						leftAdapter.notifyDataSetChanged();
					}
					choiceListener.onChoiceMade(type, "", "");
				}
				break;
			case R.id.tv_sub_all:
				if (choiceListener != null) {
					Object tag = view.getTag();
					// The tag is only set once a left row has been clicked, so an earlier click
					// here does nothing.
					if (tag == null)
						return;
					// tag holds the selected parent's id and name
					String[] selection = (String[]) tag;
					int type = getArguments().getInt("_type", 0);
					choiceListener.onChoiceMade(type, selection[0], selection[1]);
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_choice, container, false);
	}

	@Override
	public void onDestroyView() {
		// Marked before the view goes, so the next right load reattaches the adapter to the new
		// list instead of only notifying it.
		refreshPending = true;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Releases what the fragment holds: the left cursor directly, and the right adapter's
		// cursor through changeCursor(null).
		if (leftCursor != null && !leftCursor.isClosed()) {
			leftCursor.close();
		}
		if (rightAdapter != null) {
			rightAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before listeners, because bindListeners uses the fields that bindViews
		// sets.
		bindViews(view);
		bindListeners();
	}
}
