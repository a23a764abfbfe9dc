/*
 * Create-or-edit screen for one contact, built around a LinkManEditFragment configured through an
 * argument bundle. When getEditItemId returns null the screen is in create mode and the delete
 * area is hidden. The save frame leads to saveData, which runs SaveManTask with success and error
 * callbacks. Deleting runs DeleteManTask under a progress dialog. Photo and picker results with
 * RESULT_OK are passed to the fragment, and onDestroy clears attachments and hides the keyboard.
 */
package com.alvivia.acloud.os.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.ui.fragment.LinkManEditFragment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.UiUtils;

@SuppressLint("HandlerLeak")
public class ManActivity extends InnerParentActivity 
{
	FrameLayout saveButtonFrame;
	private Button deleteButton;
	private LinearLayout deleteLayout;
	LinkManEditFragment fieldFragment;
	private Bundle args;
	ManMessageHandler manHandler;
	LinkMan linkMan;
	
	
	private void bindListeners()
	{
		this.deleteButton.setOnClickListener(new DeleteClickListener(this));
	}
	
	/**
	 * The two string ids are the progress dialog's title and message; SaveManTask does the work,
	 * and the callbacks receive the outcome.
	 */
	final void saveData() 
	{
		runTaskWithErrorHandler(R.string.nullvalue, R.string.saving,
				new SaveManTask(this),
				new SaveManSuccessCallback(this),
				new SaveManErrorCallback(this));
	
	}
	
	
	
	public void deleteItem(String id) 
	{
		
		// The progress dialog is attached to the host activity. No completion callback is given,
		// and this activity finishes right after the task is started.
		DialogUtils.runWithProgress(getHostActivity(), R.string.nullvalue,
				R.string.deleting,new DeleteManTask(this, id), null);
		ManActivity.this.finish();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so nothing reaches the fragment.
		if (resultCode == Activity.RESULT_OK)
		{
			String path = null;
			switch (requestCode)
			{
			case 6:
				fieldFragment.showPhoto();
				break;
			case 7:
				// Only this request code reads the returned intent; it resolves the content URI to
				// a file path for the fragment.
				Uri uri = data.getData();
				path = FileUtils.resolveUriPath(this, uri);
				fieldFragment.setPhotoPath(path);
				break;
			case 11:
				fieldFragment.handleResult(data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.man);
		manHandler = new ManMessageHandler(this);
		saveButtonFrame = (FrameLayout) findViewById(R.id.frame_save);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_btn_del);
		deleteButton = (Button)findViewById(R.id.btn_del);
		this.fieldFragment = new LinkManEditFragment();
		args = new Bundle();
		UiUtils.showView(saveButtonFrame);
		// A null edit item id means a new contact, so "_isedit" is false and the delete area is
		// hidden.
		if(this.getEditItemId()==null)
		{
			args.putBoolean("_isedit", false);
			UiUtils.hideView(deleteLayout);
		}
		else
		{
			args.putBoolean("_isedit", true);
		}
		args.putBoolean("_data", true);
		// For a new contact the item id argument is stored as null.
		args.putString("_itemId", this.getEditItemId());
		fieldFragment.setArguments(args);
		addFragment(R.id.linear_man_field, fieldFragment, true);
		
		saveButtonFrame.setOnClickListener(new SaveManClickListener(this));
		bindListeners();
	}

	@Override
	protected void onDestroy() 
	{
		// Attachments are cleared and the keyboard is hidden before super.onDestroy runs.
		AttachmentManager.clearAll();
		UiUtils.hideKeyboard(this.getHostActivity());
		super.onDestroy();
	}
}
