/*
 * Shows a four-page swipeable introduction with page indicators and buttons leading to login and
 * registration. onCreate attaches dialogs, sets the layout, looks up the views, binds click and
 * page-change listeners, then fills the pager with four inflated pages and marks the first one as
 * current. Each listener object is built with this activity. A first press of the back key asks
 * the user to confirm exit instead of closing the screen.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;

import java.util.ArrayList;

public class LandingPageActivity extends LauncherBaseActivity 
{
	private ViewPager viewPager = null;
	private Button loginButton;
	private Button registerButton;
	/**
	 * Only indicator1 gets the focused image at start-up; the other three keep whatever their
	 * layout sets.
	 */
	ImageView indicator1,indicator2,indicator3,indicator4;
	/**
	 * Stays -1 until onCreate sets it to 0 just before selecting the first page.
	 */
	int currentPage = -1;
	
	/**
	 * Must run after initViews, because it dereferences the button and pager fields, which are
	 * null before then.
	 */
	private void bindListeners()
	{
		this.loginButton.setOnClickListener(new LandingLoginClickListener(this));
		this.registerButton.setOnClickListener(new LandingRegisterClickListener(this));
		this.viewPager .setOnPageChangeListener(new LandingPageChangeListener(this));
	}
	
	private void initViews()
	{
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		indicator1 = (ImageView)findViewById(R.id.icon_1);
		indicator2 = (ImageView)findViewById(R.id.icon_2);
		indicator3 = (ImageView)findViewById(R.id.icon_3);
		indicator4 = (ImageView)findViewById(R.id.icon_4);
		loginButton = (Button)findViewById(R.id.btn_login_page);
		registerButton = (Button)findViewById(R.id.btn_regsiter_page);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		DialogUtils.attach(this);
		setContentView(R.layout.activity_landing_page);
		initViews();
		bindListeners();
		// Pages are inflated without a parent, and their order in viewList is their order in the
		// pager.
		LayoutInflater inflater = LayoutInflater.from(this);
		View viewOne = inflater.inflate(R.layout.pager1, null);
		View viewTwo = inflater.inflate(R.layout.pager2, null);
		View viewThree = inflater.inflate(R.layout.pager3, null);
		View viewFour = inflater.inflate(R.layout.pager4, null);
		ArrayList<View> viewList = new ArrayList<View>();
		
		viewList.add(viewOne);
		viewList.add(viewTwo);
		viewList.add(viewThree);
		viewList.add(viewFour);
		LandingPagerAdapter pagerAdapter = new LandingPagerAdapter(this,viewList);
		viewPager.setAdapter(pagerAdapter);
		// The current page and the focused indicator are set together so that they match on first
		// display.
		currentPage =0;
		viewPager.setCurrentItem(currentPage);
		indicator1.setImageResource(R.drawable.page_indicator_focused);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first event of a press counts (repeat count 0), so holding the key opens one
		// dialog; returning true keeps the default back handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			DialogUtils.confirmExit(this);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
