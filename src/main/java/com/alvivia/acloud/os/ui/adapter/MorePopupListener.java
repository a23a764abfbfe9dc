/*
 * Click handler that passes the clicked view's tag as text, or an empty string when the tag is
 * null, to the adapter's showMorePopup together with the layout fixed at construction.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

class MorePopupListener implements View.OnClickListener
{
	final WorkCircleAdapter adapter;
	private final LinearLayout layout;

	MorePopupListener(WorkCircleAdapter adapter, LinearLayout layout)
	{
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		String content = tag == null ? "" : tag.toString();
		adapter.showMorePopup(v, content, layout);
	}
}
