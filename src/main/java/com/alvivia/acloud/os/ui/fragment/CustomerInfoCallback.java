/*
 * Fills the customer header from a loaded Customer and then always calls loadOwners. A null
 * customer skips the fields but still loads owners.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.text.SpannableStringBuilder;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerInfoCallback implements ResultCallback
{
	final AttributeFragment	owner;

	CustomerInfoCallback(AttributeFragment fragment)
	{
		owner = fragment;
	}

	public void onCustomerLoaded(Customer customer)
	{
		if (customer != null)
		{
			owner.mainOwnerId = customer.cItemOwnId;
			owner.itemId = customer.cItemAppId;
			
			//取消名称中间的空格
			String name=customer.cItemName;
			if(!HtmlTextUtils.isBlank(name)){
				// Removes every run of whitespace, so "A  B c" becomes "ABc".
				name=name.replaceAll("\\s+", "");
			}
			owner.customNameView.setText(name);
			
			SpannableStringBuilder builder=null;
			String lastDate = DateUtils.formatDate(customer.itemLastDate,
					"yyyy-MM-dd HH:mm");
			String briefLastFollow = owner.getResources().getString(
					R.string.update_time, lastDate);
			// Splits the text at the full-width colon: the label before it is gray, and the colon
			// and time after it are black. For example, a four-character label gives gray over
			// 0..4 and black over 4..end.
			int end=briefLastFollow.indexOf("：");
			builder=HtmlTextUtils.buildColoredStringBuilder(owner.getActivity(), 0, end, briefLastFollow, R.color.gray);
			int start = end;
			end = briefLastFollow.length();
			builder=HtmlTextUtils.applyColorToBuilder(owner.getActivity(), start, end, builder, R.color.black);
			owner.updateTimeView.setText(builder);
			
			// The tag keeps the app id alongside the app name shown as text.
			owner.bookView.setTag(customer.cItemAppId);
			owner.bookView.setText(customer.cItemAppName);
		}
		owner.loadOwners();
	}

	@Override
	public void onResult(Object result)
	{
		onCustomerLoaded((Customer) result);
	}
}
