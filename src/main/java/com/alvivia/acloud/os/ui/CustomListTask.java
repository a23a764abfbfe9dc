/*
 * Downloads customers using the "_data", "_type" and "_sub_type" extras of the activity's intent,
 * with both types defaulting to 0. The login session is read only while activity.types is null,
 * and CustomListCallback later reads it there. The refresh flag is passed straight to
 * downloadCustomers.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 表示一个客户列表加载任务
 * 
 */
class CustomListTask implements Callable<List> {
	final DistributionCustomActivity activity;
	
	private final boolean refresh;

	CustomListTask(DistributionCustomActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	/**
	 * 加载客户列表
	 * 
	 * @return 列表
	 */
	public List loadCustomList() {
		String data = activity.getIntent().getStringExtra("_data");
		int type = activity.getIntent().getIntExtra("_type", 0);
		int subType = activity.getIntent().getIntExtra("_sub_type", 0);

		CustomerBiz customerBiz = new CustomerBiz(DistributionCustomActivity.appContext);
		if (activity.types == null) {
			activity.types = customerBiz.getLoginSession();
		}

		return customerBiz.downloadCustomers(data, type, subType,
				refresh, activity.messageHandler);
	}

	@Override
	public List call() {
		return loadCustomList();
	}
}
