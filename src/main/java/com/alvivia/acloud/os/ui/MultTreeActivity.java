/*
 * Lets the user browse a department tree and pick members, keeping the picks in the static
 * selectedItems map. onCreate binds views, then listeners, then starts loadRootDepts. Opening a
 * department goes through loadDept, which records deptId, calls clearTree and queries the members.
 * addTitle grows a breadcrumb row whose earlier entries become clickable, and a search term goes
 * through loadUsers, which also clears the tree first. save runs a task under a progress dialog,
 * back asks for confirmation while anything is selected, and onDestroy closes the list cursor and
 * empties the selection.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.control.MultEditControlView;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class MultTreeActivity extends InnerParentActivity {

	/**
	 * Adapter for the current list; clearTree closes its cursor and sets it to null, so the next
	 * load starts without an adapter.
	 */
	MemberListAdapter treeAdapter;
	/**
	 * Views added as list headers; clearTree removes each one from treeList before emptying this
	 * list, so rows from an earlier department do not pile up.
	 */
	List headerViews = new ArrayList();
	MultEditControlView editControl;
	private FrameLayout saveFrame;
	LayoutInflater inflater;
	ListView treeList;
	LinearLayout titleLayout;
	HorizontalScrollView titleScroll;
	String deptId;
	/**
	 * Static, so the selection is shared with any code using the class rather than held per
	 * instance; onDestroy empties it.
	 */
	public static Map selectedItems = new HashMap();

	Handler handler = new TreeMessageHandler(this);
	final void loadDept(String id){
		deptId = id;
		// Clearing before the query closes the old cursor and removes the old headers before the
		// callback fills the list for the new id.
		clearTree();
		runTask(new MembersQueryTask(this,id), new OwnersCallback(this,id));
	}

	void addTitle(String txt,String id){
		TextView title = (TextView) inflater.inflate(R.layout.title_item, null,
				false);
		title.setText(txt);
		title.setTag(id);
		int count = titleLayout.getChildCount();
		// Only when earlier titles exist does the new one get the arrow icon. For example, after
		// titles A then B, A turns blue and clickable and B shows the arrow, while the newest
		// title stays plain.
		if (count > 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.to_right);
			UiUtils.setCompoundDrawable(getResources(), title, drawable, 0);
			for (int i = 0; i < count; i++) {
				TextView txtItem = (TextView) titleLayout.getChildAt(i);
				txtItem.setTextColor(Color.BLUE);
				txtItem.setOnClickListener(new TagClickListener(this));
			}
		}
		titleLayout.addView(title);
		// Posted so the scroll runs after the added title has been laid out.
		titleScroll.post(new ScrollRunnable(this));
	}

	final View createDeptView(String txt,String id){
		View parent = inflater.inflate(R.layout.mult_tree_dept_item, null,
				false);
		TextView text = (TextView) parent.findViewById(R.id.tv_dept);
		text.setText(txt);
		text.setTag(id);
		parent.setOnClickListener(new SubItemClickListener(this,txt,id));
		return parent;
	}

	void loadChildren(String deptId){
		runTask(new CursorQueryTask(this,deptId), new MultTreeCursorCallback(this));
	}
	
	private void bindViews() {
		inflater = LayoutInflater.from(this);
		titleLayout = (LinearLayout) this.findViewById(R.id.layout_title);
		treeList = (ListView) this.findViewById(R.id.list_tree);
		titleScroll = (HorizontalScrollView) this.findViewById(R.id.hsv_title);
		editControl = (MultEditControlView) this.findViewById(R.id.viewgroup);
		saveFrame = (FrameLayout) this.findViewById(R.id.frame_save);
	}

	final void loadUsers(String key){
		clearTree();
		runTask(new SearchCursorTask(this,key), new CursorRefreshCallback(this));
	}
	
	private void bindListeners() {
		treeList.setOnItemClickListener(new TreeMemberItemClickListener(this));
		editControl.setOnRemoveListener(new RemoveMemberListener(this));
		editControl.setOnTextChangedListener(new SearchTextWatcher(this));
		saveFrame.setOnClickListener(new ActionClickListener(this));
	}

	private void initData() {
		loadRootDepts();
	}

	private void clearTree(){
		if(treeList.getHeaderViewsCount() > 0 && headerViews.size() > 0){
			Iterator headers = headerViews.iterator();
			while(headers.hasNext()){
				treeList.removeHeaderView((View)headers.next());
			}
		}
		headerViews.clear();

		if (treeAdapter != null) {
			if(treeAdapter.getCursor() != null){
				// The cursor is closed before the adapter reference is dropped, since the adapter
				// is not reused.
				treeAdapter.getCursor().close();
			}			
			treeAdapter = null;
		}
			
	}
	private void loadRootDepts() {
		runTask(new OwnerQueryTask(this), new OwnerSelectCallback(this));
	}

	final void save(){
		runTaskWithProgress(R.string.nullvalue, R.string.saving, new SelectedNamesTask(this), new ChatStartCallback(this));
	}

	@Override
	public void back(View view) {
		// With nothing picked the screen closes at once; otherwise a confirm dialog decides.
		if (selectedItems.isEmpty()) {
			super.back(view);
		} else {
			UiUtils.showConfirmDialog(this, R.string.tip, R.string.exit_operation,
					new FinishDialogListener(this), new EmptyDialogListener(this), null);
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
		headerViews.clear();
		if (treeAdapter != null && treeAdapter.getCursor() != null) {
			treeAdapter.getCursor().close();
		}
		selectedItems.clear();
		super.onDestroy();

	}
}
