/*
 * Lets the user pick departments, starting from the extras that launched the screen, and returns
 * the picks as a result. initData copies each extra key and its string value into the static
 * selectedItems map and adds a chip for it to editControl, then loads the root departments.
 * Department queries end in showCursor, which builds the adapter on first use and swaps cursors
 * afterwards, while addTitle keeps a breadcrumb of opened departments. submit puts the picks into
 * a result intent. A single back key-up is routed through back, which asks for confirmation before
 * discarding a non-empty selection.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MultiselectDeptAdapter;
import com.alvivia.acloud.os.ui.control.MultEditControlView;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressLint("HandlerLeak")
public class MultiselectDeptActivity extends InnerParentActivity {

	MultiselectDeptAdapter adapter;
	private ListView treeList;
	MultEditControlView editControl;
	private FrameLayout saveFrame;
	private LayoutInflater inflater;

	LinearLayout titleLayout;
	HorizontalScrollView titleScroll;
	private TextView titleName;
	/**
	 * Id passed to the latest loadDept call.
	 */
	String currentDeptId;
	/**
	 * Static map of department id to display name; onDestroy clears it, so a later instance starts
	 * only from its own extras.
	 */
	public static Map selectedItems = new HashMap();

	Handler handler = new DeptMessageHandler(this);

	void showCursor(Cursor cursor) {
		// The first cursor creates the adapter and attaches the sub-department listener once.
		// Later cursors reuse that adapter through changeCursor and a refresh.
		if (adapter == null) {
			adapter = new MultiselectDeptAdapter(this, cursor);
			treeList.setAdapter(adapter);
			adapter.setListener(new SubDeptClickListener(this));
		} else {
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();
		}

	}

	void loadDept(String id) {
		currentDeptId = id;
		runTask(new DeptQueryTask(this, id), new MultiselectDeptCursorCallback(this));
	}

	void addTitle(String txt, String id) {
		TextView title = (TextView) inflater.inflate(R.layout.title_item, null,
				false);
		title.setText(txt);
		title.setTag(id);
		int count = titleLayout.getChildCount();
		if (count > 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.to_right);
			UiUtils.setCompoundDrawable(getResources(), title, drawable, 0);
			for (int i = 0; i < count; i++) {
				TextView txtItem = (TextView) titleLayout.getChildAt(i);
				txtItem.setTextColor(Color.BLUE);
				// Every earlier title gets a fresh listener on each call, so a title that is
				// already clickable has its handler replaced rather than added to.
				txtItem.setOnClickListener(new DeptButtonMessageListener(this));
			}
		}
		titleLayout.addView(title);
		titleScroll.post(new DeptScrollRunnable(this));
	}

	void loadChildren(String word) {
		// Runs a department search for word; DeptCursorRefreshCallback receives the result.
		runTask(new DeptSearchTask(this, word), new DeptCursorRefreshCallback(this));
	}

	private void bindViews() {
		inflater = LayoutInflater.from(this);
		titleLayout = (LinearLayout) this.findViewById(R.id.layout_title);
		treeList = (ListView) this.findViewById(R.id.list_tree);
		titleScroll = (HorizontalScrollView) this.findViewById(R.id.hsv_title);
		editControl = (MultEditControlView) this.findViewById(R.id.viewgroup);
		saveFrame = (FrameLayout) this.findViewById(R.id.frame_save);
		titleName = (TextView) this.findViewById(R.id.tv_title_name);
		titleName.setText(R.string.select_dept);

	}

	private void bindListeners() {
		treeList.setOnItemClickListener(new MultiselectDeptItemClickListener(this));
		editControl.setOnRemoveListener(new DeptRemoveListener(this));
		editControl.setOnTextChangedListener(new DeptSearchTextWatcher(this));
		saveFrame.setOnClickListener(new DeptDoneClickListener(this));
	}

	private void initData() {
		Bundle args = this.getIntent().getExtras();
		// Each extra is read as a string: the key becomes the id and the value becomes the label
		// shown by addItemView.
		if (args != null && !args.isEmpty()) {
			for (String key : args.keySet()) {
				selectedItems.put(key, args.getString(key));
				editControl.addItemView(args.getString(key), key);
			}
		}
		loadRootDepts();
	}

	private void loadRootDepts() {
		runTask(new DeptOwnerQueryTask(this), new DeptOwnerCallback(this));
	}

	final void submit() {
		// With an empty selection no result is set, so the caller gets the default canceled result
		// when finish runs.
		if (selectedItems.size() > 0) {
			Bundle extras = new Bundle();
			for (String key : (Set<String>) selectedItems.keySet()) {
				extras.putString(key, (String) selectedItems.get(key));
			}
			Intent intent = new Intent();
			intent.putExtras(extras);
			this.setResult(RESULT_OK, intent);
		}
		this.finish();
	}

	@Override
	public void back(View view) {
		if (selectedItems.isEmpty()) {
			super.back(view);
		} else {
			UiUtils.showConfirmDialog(this, R.string.tip,
					R.string.exit_operation, new DeptFinishDialogListener(this),
					new DeptNoOpDialogListener(this), null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mult_tree);
		bindViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		selectedItems.clear();
		if (adapter != null) {
			// Passing null detaches the current cursor from the adapter as the screen goes away.
			adapter.changeCursor(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Only a back key-up with a repeat count of 0 is handled here and reported as consumed;
		// every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			back(null);
			handled = true;

		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
}
