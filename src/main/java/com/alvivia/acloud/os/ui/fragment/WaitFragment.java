/*
 * Shows one user's reminders as a paged list, a month calendar or a week grid; the helper classes
 * in this package read and write its package-private views and state directly. Lifecycle order
 * matters: onCreate builds the search model, labels and gesture detector, onViewCreated binds
 * views and listeners, and onActivityCreated starts the first load. Each load runs a Callable
 * through DialogUtils and then a callback that updates the views. The selected user id and the
 * dates shown live in view tags.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.SearchModel;
import com.alvivia.acloud.os.ui.NoteDetailActivity;
import com.alvivia.acloud.os.ui.SelectNextMember;
import com.alvivia.acloud.os.ui.adapter.WarnAdapter;
import com.alvivia.acloud.os.ui.adapter.WeekGridAdapter;
import com.alvivia.acloud.os.ui.calendar.CalendarAdapter;
import com.alvivia.acloud.os.ui.calendar.LunarCalendar;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 提醒视图Fragment：列表、日历和周视图
 */
public class WaitFragment extends SpinnerFragment implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Its tag holds the id of the user whose reminders are shown, and every load reads it.
	 * Calendar and week loads are skipped while the tag is null.
	 */
	TextView waitText;				// 第一个切换的提醒人
	private FrameLayout addFrame;	// 添加修改NOTE
	private TextView lookView;			// 查看提醒视图
	private FrameLayout backFrame;	// 取消操作
	
	PopupWindow menuPopup;			// 视图切换菜单
	TextView weekContent;				// 周视图内容
	ImageView leftArrow, rightArrow;	// 周视图向左向右切换
	GridView weekGrid;					// 周视图
	WeekGridAdapter weekAdapter;			// 周视图适配器
	LinearLayout weekLayout;
	
	TextView calendarText;			// 日历视图内容
	ImageView calendarLeftArrow, calendarRightArrow;// 日历视图向左向右切换
	GridView calendarGrid;			// 日历视图
	CalendarAdapter calendarAdapter;
	LinearLayout calendarLayout;

	CustomListView waitList;			// 提醒列表
	WarnAdapter waitListAdapter;	// 提醒列表适配器

	/**
	 * Paging state. reloadList resets it on a first load, and CursorQueryCallable reads the next
	 * page number from it.
	 */
	SearchModel searchModel;		// 分页数据结构
	/**
	 * Set by NetworkErrorCallback after a fetch without error, and consumed once by
	 * CursorQueryCallable to take the DAO's total count.
	 */
	boolean needReload; //是否需要重新加载
	private GestureDetector gestureDetector;	//手势
	/**
	 * Loaded from resources in onCreate and used by renderDate to build the header text.
	 */
	private String yearLabel, monthLabel, leapLabel;	//日历资源
	private LunarCalendar calendarHelper;
	
	/**
	 * bindViews must run first, since every field used here is set there. Touches on both grids go
	 * to onTouch so they can be read as swipes.
	 */
	private void bindListeners() {
		weekGrid.setOnTouchListener(this);
		calendarGrid.setOnTouchListener(this);		
		waitText.setOnClickListener(this);
		addFrame.setOnClickListener(this);
		lookView.setOnClickListener(this);
		backFrame.setOnClickListener(this);	
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		calendarLeftArrow.setOnClickListener(this);
		calendarRightArrow.setOnClickListener(this);
		
		waitList.setOnItemClickListener(new WaitListItemClickListener(this));
		waitList.setonRefreshListener(new WaitRefreshListener(this));		
		weekGrid.setOnItemClickListener(new WarnItemClickListener(this));
		weekGrid.setOnItemLongClickListener(new NoteItemLongClickListener(this));
		calendarGrid.setOnItemClickListener(new WarnListItemClickListener(this));
		calendarGrid.setOnItemLongClickListener(new CalendarDayLongClickListener(this));
	}

	/**
	 * 显示菜单列表
	 * @param sourceView
	 */
	private void showPopupMenu(View sourceView) {
		// Any open menu is dismissed before a new one is built, so a second tap leaves only one
		// popup.
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			menuPopup = null;
		}
		menuPopup = UiUtils.createArrayPopup(appContext, R.array.remind_operate, new RemindMenuListener(this), null);
		menuPopup.showAsDropDown(sourceView);
	}

	private void loadWaitList() {
		DialogUtils.runAsync(new MonthSummaryLoader(this),
				new HeaderDateCallback(this),
				new ErrorToastCallback(this));
	}
	
	/**
	 * 绑定界面组件
	 * @param view
	 */
	private void bindViews(View view) {
		waitText = (TextView)view.findViewById(R.id.tv_wait);
		addFrame = (FrameLayout)view.findViewById(R.id.frame_add);
		lookView = (TextView)view.findViewById(R.id.tv_look_view);
		backFrame = (FrameLayout)view.findViewById(R.id.frame_back);
		
        weekContent = (TextView)view.findViewById(R.id.week_content);
        leftArrow = (ImageView)view.findViewById(R.id.img_left);
        rightArrow = (ImageView)view.findViewById(R.id.img_right);
		weekGrid = (GridView)view.findViewById(R.id.week_gridview);
		weekLayout = (LinearLayout)view.findViewById(R.id.layout_week);
		
        calendarText = (TextView)view.findViewById(R.id.tv_calendar);
        calendarLeftArrow = (ImageView)view.findViewById(R.id.img_left2);
        calendarRightArrow = (ImageView)view.findViewById(R.id.img_right2);
		calendarGrid = (GridView)view.findViewById(R.id.calendar_gridview);		
		calendarLayout = (LinearLayout)view.findViewById(R.id.layout_calendar);
		
		waitList = (CustomListView)view.findViewById(R.id.lv_wait);
		
		// Seeds the arrow tags with the ends of the current week, the start of the month and
		// today, so the arrows work before any view has loaded.
		String[] weekDays = DateUtils.getWeekDates(DateUtils.getNowDateTime(), 0);
		leftArrow.setTag(weekDays[0]);
		rightArrow.setTag(weekDays[6]);
		String nowDay = DateUtils.getNowDateTime();
		String start = DateUtils.getMonthStartOf(nowDay);
		String end = DateUtils.toDateString(nowDay);
		calendarLeftArrow.setTag(start);
		calendarRightArrow.setTag(end);
	}
	
	/**
	 * 刷新提醒项目
	 * @param firstInit 是否是第一次加载
	 * @param silent 是否静默加载
	 */
	void reloadList(boolean firstInit, boolean silent) {
		// A first load resets paging before the query and also lets CursorQueryCallable reuse rows
		// already stored.
		if(firstInit) {
			searchModel.toZero();
		}		
		DialogUtils.runAsync(new CursorQueryCallable(this, silent, firstInit),
				new CursorResultCallback(this),
				new WaitListLoadErrorCallback(this));
	}
	
	/**
	 * 保存提醒结束
	 * @param data
	 */
	void saveWaitNote(String data) {
		// Runs with a progress dialog but no result or error callback; MarkCompleteCallable
		// reports through its own toasts.
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.saving,
				new MarkCompleteCallable(this, data), null, null);
	}

	/**
	 * 设置日历上边的年、月、闰月
	 * 
	 * @param textView 传人的组件
	 * @param curDate 传人的当前时间
	 * @param offset  日历课设置的偏移量
	 */
	final void renderDate(TextView textView, String curDate, int offset) {
		// The helper is created lazily and reused across calls.
		if (calendarHelper == null)
			calendarHelper = new LunarCalendar();
		// Only the first date of the range for curDate and offset is used; its year, month and day
		// feed the lunar lookup.
		String[] monthRange = DateUtils.getMonthRange(curDate, offset);
		String nowDate = monthRange[0];
		String[] ymd = nowDate.split("-");
		int y = HtmlTextUtils.parseIntOrZero(ymd[0]);
		int m = HtmlTextUtils.parseIntOrZero(ymd[1]);
		int d = HtmlTextUtils.parseIntOrZero(ymd[2]);
		calendarHelper.getLunarDate(y, m, d, false);
		StringBuffer text = new StringBuffer();
		// A leap month of 0 means there is none, so the leap part is left out of the text.
		String lunarMonth = (calendarHelper.leapMonth == 0) ? "": String.valueOf(calendarHelper.leapMonth);
		// The text reads year, yearLabel, month, monthLabel and a tab, then the optional leap
		// part, then the ganzhi year and, in brackets, the zodiac, each followed by yearLabel.
		text.append(y).append(yearLabel).append(m).append(monthLabel).append("\t");
		if (!HtmlTextUtils.isBlank(lunarMonth)) {// 显示闰月信息
			text.append(leapLabel).append(lunarMonth).append(monthLabel)
					.append("\t");
		}  
		text.append(calendarHelper.getGanzhi(y)).append(yearLabel)
				.append("(").append(calendarHelper.getZodiac(y))
				.append(yearLabel).append(")");
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	/**
	 * 加载日历视图
	 * @param curDate
	 * @param silent
	 */
	void loadDay(String curDate, boolean silent) {		
		// start and end go to both the sync step and CalendarLoadCallback, which stores them on
		// the calendar arrows.
		String start = DateUtils.getMonthStartOf(curDate);
		String end = DateUtils.toDateString(curDate);
		Object tag = waitText.getTag();
		// Without a selected user nothing loads and no dialog appears.
		if(tag != null) {
			String userId = tag.toString();
			DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.loading,
					new SyncRecordCallable(this, silent, userId, start, end),
					new CalendarLoadCallback(this, curDate, userId, start, end), null);
		}
	}

	/**
	 * 重新加载周数据
	 * @param curDate
	 * @param silent
	 */
	final void loadWeekView(String curDate, boolean silent) {
		// The week dates are computed once and shared by the sync step and the title callback, so
		// both use the same range.
		String[] weekDates = DateUtils.getWeekDates(curDate, 0);
		Object tag = waitText.getTag();
		if(tag != null) {
			String userId = tag.toString();
			DialogUtils.runWithProgress(getActivity(), R.string.nullvalue, R.string.loading,
					new WeekSyncCallable(this, silent, userId, weekDates), 
					new TitleCallback(this, weekDates, userId, curDate), null);
		}
	}
	
	/**
	 * 选择成员或提醒页面返回后刷新当前视图
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only successful results refresh the screen. After any accepted request code, the
			// visible view is reloaded silently; in list mode, reloadList restarts from the first
			// page.
			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
					case 3://切换选择成员界面返回
						// The member screen returns id then name, the same layout selectNextMember
						// sends.
						String[] member = data.getStringArrayExtra("_data");
						waitText.setText(member[1]);
						waitText.setTag(member[0]);						
						break;
					case 0:
						break;
				}				
				if(UiUtils.isVisible(calendarLayout)) {//如果当前界面是月视图的话
					loadDay(calendarText.getTag().toString(), true);
				} else if(UiUtils.isVisible(weekLayout)) {//周视图
					loadWeekView(weekContent.getTag().toString(), true);
				} else {
					reloadList(true, true);
				}
			}
		} catch (Exception e) {
			// Any exception while refreshing is printed, and the view keeps what it showed.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadWaitList();
	}

	/**
	 * 选择其他的成员来显示
	 */
	private void selectNextMember() {
		Intent intent = new Intent();
		String nextName = waitText.getText().toString();
		Object tag = waitText.getTag();
		// An empty id is sent when no user has been chosen yet.
		String nextId = "";
		if (tag != null) {
			nextId = tag.toString();
		}
		intent.putExtra("_type", true);
		intent.putExtra("_show", true);
		intent.putExtra("_data", new String[]{nextId, nextName});
		intent.setClass(getActivity(), SelectNextMember.class);
		// Started from the root activity with request code 3, the code onActivityResult treats as
		// a member change.
		getRootActivity().startActivityForResult(intent, 3);//打开选择成员界面
	}

	/*
	 * 页面单击操作事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wait:
			selectNextMember();
			break;
		case R.id.frame_add:
			//添加事件提醒
			Intent intent = new Intent();
			intent.putExtra("_type", 26);
			intent.setClass(appContext, NoteDetailActivity.class);
			// Request code 26 has no case of its own in onActivityResult, but a successful result
			// still reloads the visible view.
			getRootActivity().startActivityForResult(intent, 26);
			break;
		case R.id.tv_look_view: //切换查看视图
			showPopupMenu(v);
			break;
		case R.id.frame_back: //点击取消的时候
			getActivity().finish();
			break;
		case R.id.img_left:
			// The week arrows move the stored first or last date by seven days, and loadWeekView
			// recomputes the whole week around the new date.
			loadWeekView(DateUtils.addDays(v.getTag().toString(), -7), false);
			break;
		case R.id.img_right:
			loadWeekView(DateUtils.addDays(v.getTag().toString(), 7), false);
			break;
		case R.id.img_left2: //点击改变日历视图
			// The calendar arrows step one day outside the stored start or end date, and loadDay
			// recomputes the range from the new date.
			loadDay(DateUtils.addDays(v.getTag().toString(), -1), false);
			break;
		case R.id.img_right2:
			loadDay(DateUtils.addDays(v.getTag().toString(), 1), false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any view exists, so the first list reload can use it.
		searchModel = new SearchModel();
		Resources res = getActivity().getResources();
		yearLabel = res.getString(R.string.year);
		monthLabel = res.getString(R.string.month);
		leapLabel = res.getString(R.string.leap);
		// Swipes on the grids reach SwipeGestureListener through onTouch.
		gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener(this));
	}
	
	/*
	 * 生命周期
	 */@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout root gets no layout parameters from the
		// container.
		return layoutInflater.inflate(R.layout.wait, null);
	}

	@Override
	public void onDestroy() {
		try {
			// Closes the cursor that the list adapter currently holds when the fragment goes away.
			if (waitListAdapter != null && waitListAdapter.getCursor() != null) {
				waitListAdapter.getCursor().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/*
	 * 事件滑动
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns whether the detector consumed the event, so the grids still get the touches it
		// does not claim.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound before listeners are attached.
		bindViews(view);
		bindListeners();
	}
}
