/*
 * Click handler that opens CustomDetailActivity with the clicked view's tag, as a string, under
 * "_itemId"; AppListAdapter sets the directory view's tag to the row's root id before attaching
 * it, and a null tag would throw.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.CustomDetailActivity;

class OpenDetailListener implements View.OnClickListener
	{
		final AppListAdapter adapter;

		OpenDetailListener(AppListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.putExtra("_itemId", v.getTag().toString());
			intent.setClass(adapter.context, CustomDetailActivity.class);
			adapter.context.startActivity(intent);
		}
	}
