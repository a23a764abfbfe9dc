/*
 * Lists notes that match a Condition in a pull-to-refresh list, with an overlay shown when the
 * list is empty. loadNotes runs NoteQueryTask behind a progress dialog and finishes in
 * NoteLoadCallback or NoteLoadErrorCallback. The first refresh waits until the fragment is both
 * visible and has a view: setUserVisibleHint starts it, or sets pendingShow so that
 * onActivityCreated starts it. The task and callbacks read and write the package-access fields
 * directly.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.RegisterHelper;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.ExamineAdapter;
import com.alvivia.acloud.os.ui.adapter.ExamineListener;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.picker.OnIndexSelectedListener;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

public class NoteListFragment extends SpinnerFragment implements ExamineListener,
		OnIndexSelectedListener {
	ExamineAdapter adapter;
	CustomListView listView;
	private TextView contentText;
	private TextView directionText;
	private ImageView hintImage;
	FrameLayout overlay;
	Condition condition;
	String[] rootIds;
	/**
	 * Set when the view is torn down. NoteQueryTask then queries again, and NoteLoadCallback
	 * reattaches the adapter to the new list view and clears the flag.
	 */
	boolean viewDestroyed;
	private String bookId;
	private String targetId;
	private String sourceId;
	private boolean pendingShow;

	/**
	 * True once a load has delivered its cursor, and cleared at the start of each query.
	 * onIndexSelected uses it to decide whether the empty overlay may return.
	 */
	boolean loaded;

	final void loadNotes(boolean loadWeb, boolean clearAdater) {
		int messageId = R.string.nullvalue;
		// Only a load that clears the adapter can show "searching", and only when the condition
		// has non-blank content text.
		if (clearAdater) {
			messageId = condition != null
					&& !HtmlTextUtils.isBlank(condition.content) ? R.string.searching
					: R.string.nullvalue;

		}
		Callable task = new NoteQueryTask(this, loadWeb, clearAdater);
		ResultCallback callback = new NoteLoadCallback(this);
		ResultCallback errorCallback = new NoteLoadErrorCallback(this);

		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				messageId, task, callback, errorCallback);
	}

	@Override
	public void onIndexSelected(int index) {
		// Any index above 0 hides the empty overlay; index 0 or below shows it again, but only
		// after a load has finished.
		if (index > 0) {
			UiUtils.hideView(overlay);
		} else if (loaded) {
			UiUtils.showView(overlay);
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A refresh requested in setUserVisibleHint before the list existed is carried out here.
		if (pendingShow) {
			pendingShow = false;
			listView.setAdapter(null);
			listView.startRefresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 21, the chosen ids arrive in "_data" and are submitted with the source and
		// target ids; NoteMoveCallback reports any error.
		if (resultCode == Activity.RESULT_OK && requestCode == 21) {
			String items[] = data.getStringArrayExtra("_data");
			RegisterHelper.submitNote(getActivity(), new NoteMoveCallback(this),
					sourceId, targetId, items);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		this.condition = (Condition) (extras.getSerializable("_serializable"));
		this.pendingShow = extras.getBoolean("_show");

		// A missing "_serializable" argument yields an empty Condition, so later code reads
		// condition fields without a null check.
		this.condition = condition == null ? new Condition() : condition;
		this.bookId = condition.bookId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_custom, null);
	}

	@Override
	public void onDestroy() {
		try {
			// Any failure while closing the cursor is only printed, so super.onDestroy still runs.
			if (adapter != null) {
				Cursor cursor = adapter.getCursor();
				if (null != cursor) {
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
		viewDestroyed = true;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.listView = ((CustomListView) view.findViewById(R.id.lv_custom));
		this.overlay = ((FrameLayout) view.findViewById(R.id.frame_overlayer));
		this.hintImage = ((ImageView) view.findViewById(R.id.iv_hint_follow));
		this.hintImage.setImageResource(R.drawable.exam_hint);

		this.contentText = ((TextView) view
				.findViewById(R.id.tv_custom_content));
		this.directionText = ((TextView) view
				.findViewById(R.id.tv_custom_direction));
		int resId = R.string.exam;
		// Action 0 shows the add hint and names the exam string in the empty message; any other
		// action names the data string.
		if (condition == null || condition.action == 0) {
			this.directionText.setText(R.string.dclick_add);
		} else {
			resId = R.string.data;
		}
		String src = getResources().getString(resId);
		this.contentText.setText(getResources().getString(R.string.un_has, src));

		listView.setonRefreshListener(new NoteRefreshListener(this));
		listView.setOnItemClickListener(new NoteItemClickListener(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (listView != null && !viewDestroyed) {
				pendingShow = false;
				// With an adapter in place the list refreshes over its current rows; without one
				// it is cleared first.
				if (adapter == null) {
					listView.setAdapter(null);
				}
				listView.startRefresh();
			} else if (viewDestroyed) {
				pendingShow = false;
				listView.setAdapter(null);
				listView.startRefresh();
			} else {
				pendingShow = true;
			}
		}
	}
}
