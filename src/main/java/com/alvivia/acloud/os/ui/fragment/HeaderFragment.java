/*
 * Top bar fragment whose buttons are chosen before its view is built. configureButtons stores 1/0
 * flags, and onViewCreated then sets the title and inflates only the ViewStubs whose flag is 1.
 * Each button is wired to a small listener class that forwards to the hosting activity's
 * OnTopBarListener. onAttach casts the activity to that listener, so an activity that does not
 * implement it leaves topBarListener null and the forwarding listeners do nothing. Search state is
 * the visibility of contentEdit: while it is shown, back and onSearchCondition clear the current
 * searchType's keyword and restore the button row.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.ui.picker.OnTopBarListener;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class HeaderFragment extends SpinnerFragment
{
	/**
	 * Each flag loads its button only when it equals 1; all are set by configureButtons.
	 */
	private int		addEnabled;
	private int		searchEnabled;
	private int		saveEnabled;
	private int		moreEnabled;
	private int 	refreshEnabled;
	
	/**
	 * mode and searchType together decide the more button's visibility in updateMoreVisibility.
	 */
	private int 	mode;
	private int		searchType;
	private int 	navMode;
	private String title;
	/**
	 * One saved keyword per searchType: 0, 1, and any other value.
	 */
	private String	keywordOne;
	private String	keywordTwo;
	private String	keywordThree;
	
	/**
	 * Maps a searchType to the string "false" each time resetState runs.
	 */
	private HashMap	typeState	= new HashMap<>();

	private FrameLayout	backFrame;			// 后退
	private FrameLayout addFrame;			// 添加
	private FrameLayout moreFrame;			// 更多
	private FrameLayout searchFrame;		// 搜索
	private FrameLayout	saveFrame;			// 保存
	private FrameLayout nameFrame;
	private FrameLayout refreshFrame;
	private FrameLayout navFrame;
	
	/**
	 * Package-visible so BackClickListener can test whether the search input is showing.
	 */
	EditText	contentEdit;		// 内容输入框
	private TextView	usernameView;
	private TextView	editView;			// 编辑
	/**
	 * When non-zero, this resource takes priority over title in onViewCreated.
	 */
	private int 		titleResId;			//当前页标题
	
	private ViewStub backStub;
	private ViewStub addStub;
	private ViewStub moreStub;
	private ViewStub saveStub;
	private ViewStub searchStub;
	private ViewStub refreshStub;
	private ViewStub navStub;

	// 回调函数
	OnTopBarListener topBarListener;
	
	/*
	 * 初始化按钮组件
	 */
	private void initButtons(View view)
	{
		// The nav stub is inflated on every initButtons call, whether or not navMode shows it, so
		// navFrame is set for the toggles below and in resetState.
		navStub=(ViewStub)view.findViewById(R.id.viewStub_nav);
		navFrame=(FrameLayout)navStub.inflate().findViewById(R.id.frame_nav);
		
		// The back frame has to be loaded before the navMode toggle below hides or shows it.
		initBackButton(view);
		// navMode 1 shows the navigation frame and fills it asynchronously; any other value shows
		// the back button instead.
		if(navMode==1)
		{
			UiUtils.showView(navFrame);
			UiUtils.hideView(backFrame);
			loadNavigation();
		}else {
			UiUtils.showView(backFrame);
			UiUtils.hideView(navFrame);
		}
		

		if (addEnabled == 1)
		{
			addStub = (ViewStub) view.findViewById(R.id.viewStub_add);
			addFrame = (FrameLayout) addStub.inflate().findViewById(
					R.id.frame_add);
			addFrame.setOnClickListener(new AddClickListener(this));
		}
		if (moreEnabled == 1)
		{
			moreStub = (ViewStub) view.findViewById(R.id.viewStub_more);
			moreFrame = (FrameLayout) moreStub.inflate().findViewById(
					R.id.frame_more);
			moreFrame.setOnClickListener(new MoreClickListener(this));
		}
		if (searchEnabled == 1)
		{
			searchStub = (ViewStub) view.findViewById(R.id.viewStub_search);
			searchFrame = (FrameLayout) searchStub.inflate().findViewById(
					R.id.frame_search);
			searchFrame.setOnClickListener(new SearchClickListener(this)); // 设置搜索按钮的UI点击回调函数
		}
		if (refreshEnabled == 1)
		{
			refreshStub=(ViewStub)view.findViewById(R.id.viewStub_refresh);
			refreshFrame=(FrameLayout)refreshStub.inflate().findViewById(R.id.frame_refresh);
			refreshFrame.setOnClickListener(new RefreshClickListener(this));
		}
		
		if (saveEnabled == 1)
		{
			saveStub = (ViewStub) view.findViewById(R.id.viewStub_save);
			saveFrame = (FrameLayout) saveStub.inflate().findViewById(
					R.id.frame_save);
			// 保存按钮的回调函数，设置UI点击效果
			saveFrame.setOnClickListener(new SaveClickListener(this));
		}

		// The edit view is a plain TextView, not a stub, so it is always wired.
		editView = (TextView) view.findViewById(R.id.viewStub_edit);
		editView.setOnClickListener(new EditClickListener(this));
	}

	/*
	 * 为后退设置监听器。
	 */
	private void initBackButton(View view)
	{
		// 仅在后退按钮尚未加载时加载
		if (view.findViewById(R.id.viewStub_logo) instanceof ViewStub)
		{
			backStub = (ViewStub) view.findViewById(R.id.viewStub_logo);
			backFrame = (FrameLayout) backStub.inflate().findViewById(
					R.id.frame_back);
			backFrame.setOnClickListener(new BackClickListener(this));
		}
	}

	/*
	 * 返回隐藏输入内容的EditText、按钮组
	 */
	private void resetState()
	{
		typeState.put(searchType, "false");
		
		UiUtils.hideView(contentEdit); // 隐藏文本编辑输入框

		UiUtils.showView(addFrame); // 显示添加布局
		
		UiUtils.showView(moreFrame);// 显示更多布局

		UiUtils.showView(saveFrame);// 显示保存布局

		UiUtils.showView(nameFrame);// 显示用户名称
		
		if(navMode==1)
		{
			UiUtils.showView(navFrame);
			UiUtils.hideView(backFrame);
		}else {
			UiUtils.hideView(navFrame);
			UiUtils.showView(backFrame);
		}
	}
	
	/**
	 * 异步加载导航按钮
	 */
	private void loadNavigation()
	{
		UserLoadCallable loader=new UserLoadCallable(this);
		UserResultCallback callback=new UserResultCallback(this);
		// DialogUtils.runAsync pairs the loader with its result callback; both take this fragment
		// as owner.
		DialogUtils.runAsync(loader, callback, null);
	}
	

	/*
	 * 根据搜索类型修改布局
	 */
	public void updateMoreVisibility()
	{
		// Example: mode 1 with searchType 0 hides the more button, and mode 2 with searchType 0
		// shows it; searchType 2 does the reverse. Any other mode leaves it as it is.
		if (mode == 1)
		{
			if (searchType == 0 || searchType == 1)
			{
				UiUtils.hideView(moreFrame);
			} else
			{
				UiUtils.showView(moreFrame);
			}
		} else if (mode == 2)
		{
			if (searchType == 0 || searchType == 1)
			{
				UiUtils.showView(moreFrame);
			} else
			{
				UiUtils.hideView(moreFrame);
			}
		}
	}
	
	public void setTitleResId(int resId){
		titleResId=resId;
	}

	/*
	 * 设置各按钮是否加载，为1时加载对应按钮
	 */
	public void configureButtons(int navMode,int addState, int backState, int searchState,
			int moreState, int refrshState,int saveState)
	{
		addEnabled = addState;
		searchEnabled = searchState;
		moreEnabled = moreState;
		refreshEnabled=refrshState;
		saveEnabled = saveState;
		this.navMode=navMode;
		
	}

	public void onSearchCondition(Condition condition)
	{
		// 输入框可见时重置控件UI
		if (UiUtils.isVisible(contentEdit))
		{
			// Takes and clears the keyword of the active search type; searchType values other than
			// 0 and 1 share keywordThree.
			String content = null;
			if (searchType == 0)
			{
				content = keywordOne;
				keywordOne = "";
			} else if (searchType == 1)
			{
				content = keywordTwo;
				keywordTwo = "";
			} else
			{
				content = keywordThree;
				keywordThree = "";
			}
			// resetState hides the input first, so updateMoreVisibility then applies the mode rule
			// to the restored row.
			resetState();
			updateMoreVisibility();
			
			// Either branch sends the listener an empty string as the new text.
			if (HtmlTextUtils.isBlank(content) && condition != null)
			{
				if (topBarListener != null)
				{
					topBarListener.onTextChanged("");
				}
			} else if (topBarListener != null)
			{
				topBarListener.onTextChanged("");
			}
		}
	}
	
	public void setTitle(String message){
		title=message;
	}

	public String getTitle(){
		return title;
	}
	
	/**
	 * True while contentEdit is visible, that is, while the search input is open.
	 */
	public boolean isInputEmpty(){
		return UiUtils.isVisible(contentEdit);
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// The activity itself must implement OnTopBarListener; otherwise the field stays null.
			this.topBarListener = (OnTopBarListener) activity;
		} catch (ClassCastException e)
		{
			topBarListener = null;
		}
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.main_header, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		//初始化控件
		nameFrame=(FrameLayout)view.findViewById(R.id.frame_name);
		usernameView=(TextView)view.findViewById(R.id.tv_username);
		// A title resource set by setTitleResId takes priority over the title string; a blank
		// string leaves the layout's own text.
		if(titleResId==0){
			if(!HtmlTextUtils.isBlank(title)){
				usernameView.setText(title);
			}
		}else {
			usernameView.setText(titleResId);
		}
		
		usernameView.setOnClickListener(new TitleClickListener(this));
		
		initButtons(view);
		
		// contentEdit is found after the buttons are wired; BackClickListener reads it only at
		// click time.
		contentEdit=(EditText)view.findViewById(R.id.edit_content);
	}

}
