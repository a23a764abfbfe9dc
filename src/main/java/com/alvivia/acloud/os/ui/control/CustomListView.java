/*
 * ListView with a pull-down refresh header and a load-more footer. The int field refreshState
 * moves between DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING as onTouchEvent measures
 * the drag. updateHeaderView draws each state onto the header. On finger lift, finishPull either
 * starts a refresh through ListScrollCallback.onScrollStart or hides the header again. onScroll
 * calls onScrollEnd when the last row comes into view. The host must call onRefreshComplete after
 * either load, to reset the state, the progress views and the footer.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 自定义ListView控件<br>
 * 包括下拉刷新和上拉加载更多功能
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener
{

	/**
	 * 暂停刷新状态
	 */
	private final static int PULL_TO_REFRESH = 1;
	/**
	 * 即将刷新状态
	 */
	private final static int RELEASE_TO_REFRESH = 0;
	/**
	 * 刷新状态
	 */
	private final static int REFRESHING = 2;
	/**
	 * 完成状态：
	 */
	private final static int DONE = 3;
	/**
	 * 加载状态
	 */
	private final static int LOADING = 4;
	/**
	 * 实际的padding的距离与界面上偏移距离的比例
	 */
	private final static int RATIO = 3;

	/**
	 * 上次触发加载更多时的条目总数
	 */
	private int lastLoadedCount; 
	
	/**
	 * 用于保证startY的值在一个完整的touch事件中只被记录一次
	 */
	private boolean isDragging;
	
	private LayoutInflater inflater;

	/**
	 * The header is added in initViews and kept above the top by negative padding; the footer is
	 * attached only by addFooterIfNeeded.
	 */
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;

	/**
	 * headerview显示刷新状态的view（箭头和刷新进度）
	 */
	private ImageView arrowView;
	/**
	 * headerview的刷新进度条
	 */
	private ProgressBar headerProgress;
	/**
	 * footview刷新时显示动画
	 */
	ProgressBar footerProgress;
	/**
	 * headerview刷新提示view
	 */
	private TextView tipsView;
	/**
	 * headerview刷新时间提示版
	 */
	private TextView updatedView;

	/**
	 * headerview高度，通过测量得到的实际高度
	 */
	private int headerHeight; 

	/**
	 * 列表中顶端第一个条目的索引值
	 */
	private int firstVisibleItem;

	/**
	 * 刷新状态
	 */
	int refreshState;
	/**
	 * 是否进入新的刷新状态，防止在已定义的范围内touch事件在手势状态之间来回跳转，从而导致在状态之间来回回调
	 */
	private boolean pendingFlip;

	/**
	 * 向上箭头动画
	 */
	private RotateAnimation flipUpAnimation;
	/**
	 * 向下箭头动画
	 */
	private RotateAnimation flipDownAnimation;

	/**
	 * 刷新监听器，在这个类里面设置回调函数refresh的执行动作
	 */
	ListScrollCallback refreshListener;
	/**
	 * 是否可以刷新模式
	 */
	private boolean refreshEnabled;
	/**
	 * 是否可以加载更多模式
	 */
	private boolean loadMoreEnabled;

	/**
	 * 用户手指按下的y坐标
	 */
	private int touchStartY; 
	/**
	 *加载更多所需的最小条目数
	 */
	 public int minLoadCount = 10;
	/**
	 *页面最大列表条目
	 */
	public int pageSize = 10;
	/**
	 * Runs once from every constructor. Pull refresh stays off until setonRefreshListener is
	 * called; load more starts on.
	 */
	private void initViews(Context context)
	{
		// 设置滚动的时候背景的颜色，主要是为了防止在黑色背景下的时候拉动出现黑色一片
		setCacheColorHint(context.getResources().getColor(
				R.color.tranparent));
		inflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) inflater.inflate(R.layout.list_head,
				null);

		arrowView = (ImageView) headerLayout
				.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		headerProgress = (ProgressBar) headerLayout
				.findViewById(R.id.head_progressBar);
		tipsView = (TextView) headerLayout
				.findViewById(R.id.head_tipsTextView);
		updatedView = (TextView) headerLayout
				.findViewById(R.id.head_lastUpdatedTextView);

		// The header has not been laid out yet, so it is measured by hand; otherwise headerHeight
		// would be 0 and the header would not hide.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();

		// With headerHeight 60, a top padding of -60 places the whole header above the list's top
		// edge.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		
		/**加入滚动监听*/
		addHeaderView(headerLayout, this, false);
		// The list listens to its own scrolling, to track firstVisibleItem for pulls and to
		// trigger load more.
		this.setOnScrollListener(this);

		/**设置翻转动画**/
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// setFillAfter keeps the arrow in its rotated position once the animation ends.
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		refreshState = DONE;
		refreshEnabled = false;
		loadMoreEnabled = true;
		
		footerLayout = (LinearLayout) inflater.inflate(R.layout.list_footer, null);
		footerProgress = (ProgressBar) footerLayout.findViewById(R.id.pbar_footer);
		// Tapping the footer is handled by CustomListLoadMoreClickListener, which is given this
		// list.
		footerLayout.setOnClickListener(new CustomListLoadMoreClickListener(this));

	}
	/**
	 * 度量实际高度
	 * @param child
	 */
	private void measureView(View child)
	{
		// The header is inflated with no parent, so it has no layout params; width match and
		// height wrap are used then.
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly. Anything else is UNSPECIFIED, so the view
		// reports its natural height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	/**
	 * ListView创建时实例化该类
	 */
	public CustomListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initViews(context);
	}

	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initViews(context);
	}

	public CustomListView(Context context)
	{
		super(context);
		
		initViews(context);
	}

	/**
	 * 有数据且开启加载更多时添加footview
	 * @param adapter
	 */
	private void addFooterIfNeeded(ListAdapter adapter)
	{
		// A null or empty adapter adds nothing.
		if (adapter != null)
		{
			int count = adapter.getCount();
			if (loadMoreEnabled && count > 0)
			{	//FootView计数为0时才可以添加
				// Any footer already attached blocks this add, which keeps the footer from being
				// added twice.
				if (getFooterViewsCount() == 0)
				{
					addFooterView(footerLayout);
				}
			}
		}
	}
	/**
	 * 根据下拉的状态来进行处理，包括刷新中、即将刷新、完成、以及下拉过程中的显示状态
	 */
	private void updateHeaderView()
	{
		// Only REFRESHING and DONE set the header padding here; during a drag onTouchEvent sets it
		// from the finger distance.
		switch (refreshState)
		{
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			
			headerProgress.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			updatedView.setVisibility(View.VISIBLE); 
			
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);

			tipsView.setText(R.string.release_refresh); 
			break;
		case PULL_TO_REFRESH:
			headerProgress.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			updatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);
			
			// pendingFlip is set only on entering RELEASE_TO_REFRESH, when the arrow flips up.
			// Coming back to the pull state then plays the down flip once. A first entry from DONE
			// leaves the arrow as it is.
			if (pendingFlip)
			{
				pendingFlip = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText(R.string.dropdown_refresh);  
			} else
			{
				tipsView.setText(R.string.dropdown_refresh); 
			}
			break;
		case REFRESHING:
			// Zero padding keeps the whole header showing while the refresh runs.
			headerLayout.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText(R.string.loading_data); 
			updatedView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			arrowView.clearAnimation();
			arrowView.setImageResource(R.drawable.arrow);
			tipsView.setText(R.string.dropdown_refresh);
			break;
		}
	}

	/**
	 * 刷新监听器的refresh函数被调用
	 */
	private void notifyRefresh()
	{
		// onScrollStart is the refresh request; with no listener the header still shows as
		// refreshing.
		if (refreshListener != null)
		{
            this.refreshListener.onScrollStart();
		}
	}
    /**
     * 手指抬起时根据下拉状态收起headerview或开始刷新
     */
	private void finishPull()
	{
		// A refresh already running is left alone. Only the two pull states change on lift.
		if (refreshState == REFRESHING || refreshState == LOADING)
		{
			
		} else
		{
			if (refreshState == PULL_TO_REFRESH)
			{
				refreshState = DONE;
				updateHeaderView();
			}
			if (refreshState == RELEASE_TO_REFRESH)
			{
				refreshState = REFRESHING;
				updateHeaderView();
				notifyRefresh();
			}
		}
		// Cleared so the next gesture records a fresh start Y. pendingFlip is cleared too, since
		// the arrow already points down after the reset.
		isDragging = false;
		pendingFlip = false; 
	}
	/**
	 * 关闭加载更多模式
	 */
	public void disableLoadMore(){
		// Only stops new footer adds and new onScroll triggers; a footer already attached stays.
		loadMoreEnabled = false;
	}
	/**
	 * 刷新完成，更新updatehead
	 */
	public void onRefreshComplete()
	{
		// The count is reset only after a pull refresh, so the reloaded list can trigger load more
		// again at the same total. After a load-more, the old total still blocks a repeat.
		if (refreshState == REFRESHING)
		{
			lastLoadedCount = 0;
		}
		refreshState = DONE;
		String updatedPrefix = getResources().getString(R.string.pre_refresh_date)+" " ;
		updatedView.setText(updatedPrefix+DateUtils.getNowDateTime());

		// Hiding footerProgress allows onScroll to trigger load more again, since onScroll checks
		// that it is not visible.
		UiUtils.hideView(footerProgress);
		
		updateHeaderView();
		ListAdapter adapter = getAdapter();
		// With minLoadCount below pageSize the footer is removed; with the defaults of 10 and 10
		// it is added if the adapter has items.
		if(minLoadCount<pageSize) {
			/**刷新后更新footview*/
			removeFooterView(footerLayout);
			
		} else {
			addFooterIfNeeded(adapter);
		}
		
		
	}
	public void startRefresh() {
		// Forcing RELEASE_TO_REFRESH lets finishPull go straight to REFRESHING, show the header
		// and call onScrollStart without a gesture. refreshEnabled is not checked. If a refresh is
		// already running, the callback fires again.
		refreshState = RELEASE_TO_REFRESH;
		finishPull();
	}

	public int getHeaderHeight(){
		return headerHeight;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Saved so onTouchEvent can tell whether the list sits at its top.
		this.firstVisibleItem = firstVisibleItem;

		if (refreshListener != null)
		{ 
            refreshListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			// Example: first 5, visible 5, total 15. The last row is showing, 15 is over
			// minLoadCount and over 9, and it differs from lastLoadedCount, so load more fires.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& !UiUtils.isVisible(footerProgress)&& totalItemCount>minLoadCount 
					&&totalItemCount>9 && totalItemCount!=lastLoadedCount&&loadMoreEnabled)
			{
				// The total is stored before the callback so later scroll events at the same total
				// do not fire again.
				lastLoadedCount=totalItemCount;
				
				UiUtils.showView(footerProgress);
                refreshListener.onScrollEnd();
			}
		}
	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches are only watched when refresh is on. They always reach super afterwards, so
		// normal scrolling keeps working.
		int action;
        //判断加载刷新模式是否开启
		if(refreshEnabled) {
			action = event.getAction();
	        switch (action)
	        {
	        case MotionEvent.ACTION_DOWN:  //将手指按在HeaderView
	            // The start Y is recorded only at the top of the list, and only once per gesture.
	            if (firstVisibleItem == 0 && !isDragging)
	        	{
	        		isDragging = true;
	        		touchStartY = (int) event.getY();
	        	}
	        	break; 
	        case 	MotionEvent.ACTION_UP:
	        	finishPull();  
	        	break;     
	        case MotionEvent.ACTION_MOVE:  //翻转手势
	        	int curY = (int)event.getY(); 
	        	// A gesture that began lower in the list takes its start Y at the first move made
	        	// while at the top.
	        	if (!isDragging && firstVisibleItem == 0)
	        	{
	        		isDragging = true; 
	        		touchStartY = curY;
	        	}
	        	
	    		// Drags change nothing while a refresh is running.
	    		if(refreshState != REFRESHING && isDragging&&refreshState!=LOADING)
	    		{
	    			if(refreshState == RELEASE_TO_REFRESH)
	    			{
	    				// Keeps the list pinned to its first row while the header stretches.
	    				setSelection(0);
	    				if (( curY - touchStartY) / RATIO < headerHeight
	    					&& curY - touchStartY > 0) 
	    				{
	        				refreshState = PULL_TO_REFRESH;
	        				updateHeaderView();
	        			} else if (curY - touchStartY <= 0)
	        			{
	        				refreshState = DONE;
	        				updateHeaderView();
	        			}
	    			}
	    			if (refreshState == PULL_TO_REFRESH)
	        		{
	    				setSelection(0);
	    			
	    				// Finger distance is divided by RATIO. With headerHeight 60, a 180 px drag
	    				// gives 60 and reaches release; a 150 px drag gives 50 and stays in the
	    				// pull state.
	    				if ((curY - touchStartY) / RATIO >= headerHeight)
	    				{
	    					refreshState = RELEASE_TO_REFRESH;
	        				pendingFlip = true;
	        				updateHeaderView();
	        			} else if (curY - touchStartY <= 0)
	        			{
	        				refreshState = DONE;
	        				updateHeaderView(); 
	        			}
	        		}
	        		// The state checks run in order, so one move can pass through more than one
	        		// change. From DONE, any downward drag starts a pull.
	        		if (refreshState == DONE)
	        		{
	        			if (curY - touchStartY > 0)
	        			{
	        				refreshState = PULL_TO_REFRESH;
	        				updateHeaderView();
	        			}
	        		}
	        		if (refreshState == PULL_TO_REFRESH)
	        		{
	        			
	        			// With headerHeight 60, a 90 px drag gives padding -60 + 30 = -30, so half
	        			// the header shows.
	        			headerLayout.setPadding(0, -1 * headerHeight
	        					+ (curY - touchStartY) / RATIO, 0, 0);
	        		}
	        		if (refreshState == RELEASE_TO_REFRESH)
	        		{
	        			// Past the threshold the padding turns positive and adds space above the
	        			// header.
	        			headerLayout.setPadding(0, (curY - touchStartY) / RATIO- headerHeight, 0, 0);
	        		}
	    		}

	    		break;
	        }	
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The last-updated text is set before the adapter is handed to ListView.
		String updatedPrefix = getResources().getString(R.string.pre_refresh_date)+":";
		updatedView.setText(updatedPrefix+DateUtils.getNowDateTime());
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新和加载更多的回调，并开启下拉刷新模式
	 * @param listener
	 */
	public void setonRefreshListener(ListScrollCallback listener)
	{ 
		refreshListener = listener;
		// This is the only place that turns on pull refresh. The same listener also receives every
		// onScroll.
		refreshEnabled = true;
	}
	  
	
}
