/*
 * Shows a directory screen whose title and hosted DirListFragment depend on the "_type" intent
 * extra. onCreate inflates the layout, then initViews finds the frames and attaches the fragment,
 * and only then does setListeners wire the add and refresh frames. Activity results are passed on
 * to that fragment.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.DirListFragment;

public class DirectoryActivity extends BaseActivity {
	
	DirListFragment bookFragment;
	private FrameLayout addFrame;
	private FrameLayout refreshFrame;
	ImageView refreshImage;
	
	private void initViews(){
		addFrame = (FrameLayout)findViewById(R.id.frame_add);
		refreshFrame = (FrameLayout)findViewById(R.id.frame_refresh);
		refreshImage = (ImageView)findViewById(R.id.img_refresh);
		TextView tvBook = (TextView)findViewById(R.id.tv_directory);
		// A "_type" of "B21" picks the custombook title, while any other value or a missing extra
		// picks notebook.
		String type = getIntent().getStringExtra("_type");
		if("B21".equals(type)){
			tvBook.setText(R.string.custombook);
		}else{
			tvBook.setText(R.string.notebook);
		}
		// The same type is passed on unchanged, even when null.
		Bundle bundle = new Bundle();
		bundle.putString("_type", type);
		bookFragment = new DirListFragment();
		bookFragment.setArguments(bundle);
		addFragment(R.id.frame_book, bookFragment, true);
	}
	
	private void setListeners(){
		addFrame.setOnClickListener(new DirectoryAddListener(this));
		refreshFrame.setOnClickListener(new DirectoryRefreshListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This relies on initViews having set bookFragment during onCreate.
		bookFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.directory);
		initViews();
		setListeners();
	}
	
}
