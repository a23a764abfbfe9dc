/*
 * Lists approval notes in three pager tabs (not submitted, under approval, approved), each backed
 * by its own Condition flagged as a flow condition. A cursor image one tab wide sits under the
 * tabs. Tab taps move the pager, and ExamineTabPageListener follows page changes. The add button
 * loads note types in the background. A TypeGridFragment for type B52 in frame_exam_icon opens
 * NoteDetailActivity for a picked type. The grid is hidden by an invalid touch, by back while it
 * shows, or after a pick.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.adapter.TabPagerAdapter;
import com.alvivia.acloud.os.ui.adapter.TypeGridHolder;
import com.alvivia.acloud.os.ui.control.CustomViewPager;
import com.alvivia.acloud.os.ui.fragment.TypeGridFragment;
import com.alvivia.acloud.os.ui.fragment.TypeGridListener;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

public class ExamineListActivity extends InnerParentActivity implements View.OnClickListener, TypeGridListener {

	int pageIndex = 0;
	TabPagerAdapter pagerAdapter;
	private FrameLayout addLayout;
	private FrameLayout searchLayout;
	RadioGroup tabGroup;
	RadioButton unsubmittedTab;
	RadioButton approvingTab;
	RadioButton approvedTab;
	private RadioButton hiddenTab;
	ImageView cursor;
	/**
	 * Horizontal start of the cursor image, applied through its image matrix.
	 */
	int cursorOffset = 0;
	int tabWidth;
	CustomViewPager pager;
	Condition unsubmittedCondition;
	Condition approvingCondition;
	Condition approvedCondition;
	String type;
	FrameLayout iconLayout;
	
	private void initViews() {
		this.unsubmittedCondition = new Condition();
		unsubmittedCondition.isFlow=true;
		this.approvingCondition = new Condition();
		approvingCondition.isFlow=true;
		this.approvedCondition = new Condition();
		approvedCondition.isFlow=true;
		this.cursor = (ImageView) this.findViewById(R.id.iv_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Worked example: a 1080-pixel screen gives tabWidth 360, and the offset is (360 - 360) /
		// 2 = 0, so the cursor starts at the left edge of the first tab.
		this.tabWidth = width / 3;
		this.cursorOffset = (width / 3 - this.tabWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
		// The cursor's height comes from the two dimension resource, and its width equals one tab.
		int height=getResources().getDimensionPixelSize(
				R.dimen.two);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				tabWidth,
				height);
		cursor.setLayoutParams(params);

		this.addLayout = (FrameLayout) this.findViewById(R.id.frame_add);
		this.searchLayout = (FrameLayout) this.findViewById(R.id.frame_search);
		this.tabGroup = (RadioGroup) this.findViewById(R.id.rbtn_group);
		this.unsubmittedTab = (RadioButton) this.findViewById(R.id.rbtn1);
		this.approvingTab = (RadioButton) this.findViewById(R.id.rbtn2);
		this.approvedTab = (RadioButton) this.findViewById(R.id.rbtn3);
		// The fourth radio button is hidden, and its id has no case in onClick, so a tap on it
		// does nothing.
		this.hiddenTab = (RadioButton) this.findViewById(R.id.rbtn4);
		unsubmittedTab.setText("未提交");
		approvingTab.setText("审批中");
		approvedTab.setText("已审批");
		UiUtils.hideView(this.hiddenTab);
		this.pager = (CustomViewPager) this.findViewById(R.id.customer_pager);
		iconLayout = (FrameLayout) this.findViewById(R.id.frame_exam_icon);
		TypeGridFragment fragment = new TypeGridFragment();
		Bundle bundle = new Bundle();
		bundle.putString("_type", "B52");
		fragment.setArguments(bundle);
		// The grid fragment is added right away with type B52, the same type the search screen
		// receives.
		addFragment(R.id.frame_exam_icon, fragment, true);
	}
	
	private void bindListeners(){
		addLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		unsubmittedTab.setOnClickListener(this);
		approvingTab.setOnClickListener(this);
		approvedTab.setOnClickListener(this);
		hiddenTab.setOnClickListener(this);
		pager.setOnPageChangeListener(new ExamineTabPageListener(this));
	}
	
	private void loadData() {
		// The note list query runs behind a loading progress dialog, and ExamineListCallback
		// receives its result.
		runTaskWithProgress(R.string.nullvalue, R.string.loading, new ExamineListQueryTask(
				this), new ExamineListCallback(this));
	}

	private void addNote() {
		DialogUtils.runAsync(new ExamineListLoadTask(this),
				new ExamineListResultCallback(this), null);
	}

	/**
	 * Results returned to this activity are dropped, and the parent's handling is not called.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onInvalidTouch() {
		// As TypeGridListener, an invalid touch hides the icon grid.
		UiUtils.hideView(this.iconLayout);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.frame_search:
			Intent intent=new Intent();
			intent.putExtra("_type", "B52");
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.frame_add:
			this.addNote();
			break;
		// Tab ids rbtn1 to rbtn3 map to pager pages 0 to 2.
		case R.id.rbtn1:
			pager.setCurrentItem(0);
			break;
		case R.id.rbtn2:
			pager.setCurrentItem(1);
			break;
		case R.id.rbtn3:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examine);
		this.initViews();
		this.bindListeners();
		this.loadData();
	}

	@Override
	public void onItemClick(View item) {
		// The item's tag must be a TypeGridHolder. Its typeId becomes _data, and _type is fixed to
		// the int 54 for NoteDetailActivity.
		TypeGridHolder holder = (TypeGridHolder) item
				.getTag();
		Intent intent = new Intent();
		intent.putExtra("_type", 54);
		intent.putExtra("_data", holder.typeId);
		intent.setClass(getActualActivity(),
				NoteDetailActivity.class);
		getActualActivity().startActivity(intent);
		// The grid is hidden after the detail screen is started, so it is closed on return.
		UiUtils.hideView(iconLayout);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back closes the icon grid first when it is showing; only when it is hidden does back
			// reach the parent.
			if (UiUtils.isVisible(iconLayout)) {
				UiUtils.hideView(iconLayout);
				handled = true;
			} else {
				handled = super.onKeyUp(keyCode, event);
			}
		} else {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}
}
