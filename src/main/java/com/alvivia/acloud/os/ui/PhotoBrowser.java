/*
 * A swipeable photo viewer. The intent's "_data" bundle holds FileBean entries under the keys "0",
 * "1" and so on, and each entry becomes a PhotoItemFragment page in a ViewPager. A text indicator
 * shows the page position. The current page comes from "image_index", or from saved state after
 * recreation, and is written back in onSaveInstanceState.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.work.FileBean;
import com.alvivia.acloud.os.ui.adapter.FragmentListPagerAdapter;
import com.alvivia.acloud.os.ui.control.HackyViewPager;
import com.alvivia.acloud.os.ui.fragment.PhotoItemFragment;
import com.alvivia.acloud.os.ui.fragment.SpinnerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片浏览器
 *
 */
public class PhotoBrowser extends InnerParentActivity {

	HackyViewPager viewPager;
	
	TextView indicator;
	

	private int currentIndex;

	private FragmentListPagerAdapter pagerAdapter;

	/**
	 * 加载照片
	 */
	private void loadImages() {
		// With a missing or empty bundle, no adapter is set and the pager stays empty.
		Bundle data = getIntent().getBundleExtra("_data");
		if (data == null || data.isEmpty()) {
			return;
		}
		
		List<SpinnerFragment> items = new ArrayList<SpinnerFragment>();
		// Keys are read as the strings "0" up to size minus one. For example, a bundle of size 3
		// yields the pages "0", "1" and "2".
		for (int i = 0; i < data.size(); i++) {
			FileBean bean = (FileBean) data.getSerializable(""+i);
			Bundle args = new Bundle();
			SpinnerFragment item = new PhotoItemFragment();
			args.putSerializable("_serializable", bean);
			item.setArguments(args);
			items.add(item);
		}
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager()
				, items);
		
		viewPager.setAdapter(pagerAdapter);
		// The indicator starts at 1 of the total count. The page-change listener is bound before
		// setCurrentItem, so it can see a jump to a later page.
		String text = getString(R.string.viewpager_indicator, 1,
				viewPager.getAdapter().getCount());
		indicator.setText(text);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));

		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main);

		currentIndex = getIntent().getIntExtra("image_index", 0);
		// A saved position takes precedence over the index passed in the intent.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}
		
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		loadImages();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
	}
}
