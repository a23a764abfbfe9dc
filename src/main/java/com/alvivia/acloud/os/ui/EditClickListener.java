/*
 * Handles taps on a list row's edit control. When the user holds the edit right for the frame
 * passed in the activity's "_data" extra, it opens the contact screen with the row's tag as
 * "_itemId"; otherwise it shows a no-right message.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;

/**
 * Opens the clicked contact for editing if the user has the edit right.
 */
class EditClickListener implements android.view.View.OnClickListener {
	EditClickListener(ManListActivity activity) {
		this.activity = activity;
	}

	final ManListActivity activity;

	@Override
	public void onClick(View view) {
		AuthRightsStore rights=new AuthRightsStore(ManListActivity.appContext);
		String itemFrame=activity.getIntent().getStringExtra("_data");
		if(rights.hasRight(itemFrame, "itemown_edit")){
			Object tag = view.getTag();
			// A row without a tag carries no contact id, so the tap does nothing.
			if (tag != null) {
				Intent intent = new Intent();
				intent.putExtra("_itemId", tag.toString());
				intent.setClass(ManListActivity.appContext,
						ManActivity.class);
				activity.startActivity(intent);
			}	
		}else{
			activity.messageHandler.showMessage(R.string.no_edit);
		}
		
	}
}
