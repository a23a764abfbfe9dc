/*
 * Builds the fixed rows of the discover screen's function list; each row gets a label, a drawable
 * id and a group name, either "功能" or "系统". The drawable id is also the row's identity, because
 * DiscoverItemClickListener switches on these same drawables, so a new row needs a matching case
 * there. The tag management row is added only when HtmlTextUtils.endsWithTripleZero holds for the
 * first login session field.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.models.FunctionModel;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 表示一个功能列表生成任务
 * 
 */
class FunctionListTask implements Callable<List> {
	final DiscoverActivity activity;

	FunctionListTask(DiscoverActivity activity) {
		this.activity = activity;
	}

	public List buildFunctionList() {
		UserBiz userBiz = new UserBiz(DiscoverActivity.appContext);
		String[] loginInfo = userBiz.getLoginSession();

		boolean hasOrgTree = HtmlTextUtils.endsWithTripleZero(loginInfo[0]);
		// 功能列表项数据集
		List<FunctionModel> functions = new ArrayList<FunctionModel>();

		FunctionModel function = new FunctionModel();

		function = new FunctionModel();
		function.itemName = "从通讯录导入客户";
		function.resourceId = R.drawable.import_custom_icon;
		function.model = "功能";
		functions.add(function);

		function = new FunctionModel();
		function.itemName = "组织架构";
		function.resourceId = R.drawable.org_member;
		function.model = "功能";
		functions.add(function);

		function = new FunctionModel();
		function.itemName = "目录管理";
		function.resourceId = R.drawable.dir_icon;
		function.model = "功能";
		functions.add(function);

		// Without this flag the list has seven rows; with it, tag management is the fourth row,
		// between directory management and settings.
		if (hasOrgTree) {
			function = new FunctionModel();
			function.itemName = "标签管理";
			function.resourceId = R.drawable.tag_icon;
			function.model = "功能";
			functions.add(function);
		}

		function = new FunctionModel();
		function.itemName = "设置";
		function.resourceId = R.drawable.settings;
		function.model = "系统";
		functions.add(function);

		function = new FunctionModel();
		function.itemName = "同步";
		function.resourceId = R.drawable.sync_icon;
		function.model = "系统";
		functions.add(function);

		function = new FunctionModel();
		function.itemName = "示例应用帮助";
		function.resourceId = R.drawable.disport_icon;
		function.model = "系统";
		functions.add(function);

		function = new FunctionModel();
		function.itemName = "账号管理";
		function.resourceId = R.drawable.account_icon;
		function.model = "系统";
		functions.add(function);

		return functions;
	}

	@Override
	public List call() {
		return buildFunctionList();
	}
}
