/*
 * Saves the customer being edited in CustomDetailActivity, run in the background through call().
 * doIt builds a Customer from the activity's views and detail fragment, works out the owner list,
 * which it also stores in activity.dirList, and the owner. If c.equals(activity.newCustomer) it
 * writes only the tags, otherwise the whole record through CustomerBiz. It then has the activity
 * save attributes, tags and directories, and starts SaveCustomTaskRunnable in the background when
 * the network is available. It returns the creation time for a new customer, otherwise null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.ui.fragment.CustomAttributeFragment;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class SaveCustomDetailTask implements Callable {

	final CustomDetailActivity activity;

	SaveCustomDetailTask(CustomDetailActivity owner) {
		activity = owner;
	}

	public String doIt() {
		String createDate = null;
		Customer c = new Customer();
		CustomerBiz dao = new CustomerBiz(CustomDetailActivity.context);
		// Below, mine[0] is used as the user id, mine[1] as the org id and mine[2] as the owner
		// name.
		String[] mine = dao.getUserInfo();
		c.cItemName = activity.nameEdit.getText().toString();
		// The warn flag and follow time are set only when the date was changed; otherwise both
		// stay unset on c.
		if (activity.dateChanged) {
			c.cItemIsWarn = "1";
		}
		if (activity.dateChanged) {
			c.cItemFollowTime = DateUtils.formatDate(
					activity.followTimeView.getText().toString(),
					"yyyy-MM-dd HH:mm:ss");
		}
		String create = ((CustomAttributeFragment) activity.detailFragment)
				.getCreateTime();
		String[] app = activity.detailFragment.getDirectory();
		c.cItemAppId = app[0];
		c.cItemAppName = app[1];
		String addr = activity.detailFragment.getAddress();
		String desc = activity.detailFragment.getDescription();
		c.itemAddrs = addr;
		c.nItemBody = desc;
		String[] tags = activity.detailFragment.getTags();
		c.cItemId = activity.itemId;
		c.cItemTagId = activity.newCustomer.cItemTagId;
		// When isEmptyArray holds, a null array gives a null tag list and any other gives an empty
		// string; otherwise the first element is the whole list.
		if (HtmlTextUtils.isEmptyArray(tags)) {
			c.itemTagList = tags == null ? null : "";
		} else {
			c.itemTagList = tags[0];
		}
		c.itemNo = activity.detailFragment.getRatingLevel();
		// isNew is judged from a blank item id, apart from activity.isNewCustomer, which picks the
		// dates below.
		boolean isNew = HtmlTextUtils.isBlank(activity.getItemId());
		String[] owners = activity.detailFragment.getChangedOwner();
		String dirList = null;
		if (HtmlTextUtils.isEmptyArray(owners)) {
			dirList = null;
		} else {
			dirList = owners[0];
			// a new customer drops the current user from the owner list,
			// an existing one keeps its original owner in front
			if (isNew) {
				// Example: with mine[0] "u1", "a,u1,b" becomes "a,b".
				if (owners[0].contains(mine[0])) {
					dirList = HtmlTextUtils.removeId(dirList, mine[0]);
				}

			} else {
				// Example: with original owner "o" and mine[0] "u1", "a,o,u1" becomes "a" and then
				// "o,a", so the original owner leads.
				String originalOwner = activity.newCustomer.cItemOwnId;
				if (!HtmlTextUtils.isBlank(originalOwner)) {
					// Commas on both sides match the owner only as a whole entry, so "o" is not
					// found in "oo,b".
					if (("," + dirList + ",").contains("," + originalOwner + ",")) {
						dirList = HtmlTextUtils.removeId(HtmlTextUtils.removeId(dirList, originalOwner), mine[0]);
						if (HtmlTextUtils.isBlank(dirList)) {
							dirList = originalOwner;
						} else {
							dirList = originalOwner + "," + dirList;
						}
					}
				}
			}
		}
		activity.dirList = dirList;
		// With no owner list, the original owner stays, or the current user becomes owner when
		// there is none.
		if (HtmlTextUtils.isBlank(dirList)) {
			String originalOwner = activity.newCustomer.cItemOwnId;
			if (HtmlTextUtils.isBlank(originalOwner)) {
				c.cItemOwnId = mine[0];
				c.cItemOwn = mine[2];
			} else {
				c.cItemOwnId = originalOwner;
				c.cItemOwn = activity.newCustomer.cItemOwn;
			}
		} else if (isNew) {
			c.cItemOwnId = mine[0];
			c.cItemOwn = mine[2];
		} else {
			// The first listed id becomes owner, which is the original owner whenever the
			// reordering above ran.
			dirList = HtmlTextUtils.normalizeSeparators(dirList);
			String[] splits = dirList.split(",");
			c.cItemOwnId = splits[0];
		}
		if (c.equals(activity.newCustomer)) {
			dao.updateTags(activity.itemId, c.itemTagList);
		} else {
			c.orgId = mine[1];
			c.userId = mine[0];
			c.nItemOwn = mine[2];
			c.itemFlag = 1;
			if (activity.isNewCustomer) {
				c.itemFirstDate = DateUtils.getNowDateTime();
				c.itemLastDate = DateUtils.getNowDateTime();
				createDate = c.itemFirstDate;
			} else {
				// The first three characters of getCreateTime's text are dropped to get the first
				// date.
				c.itemFirstDate = create.substring(3, create.length());
				c.itemLastDate = DateUtils.getNowDateTime();
			}

			dao.save(c);
		}
		// These three run on both paths, after the customer row is written.
		activity.saveAttributes();
		activity.saveTags();
		activity.saveDirs();
		String itemId = c.cItemId;
		if (dao.isNetworkAvailable()) {
			BackgroundExecutor.execute(new SaveCustomTaskRunnable(this, itemId));
		}
		// Non-null only when activity.isNewCustomer and the full record was saved.
		return createDate;
	}

	@Override
	public Object call() {
		return doIt();
	}

}
