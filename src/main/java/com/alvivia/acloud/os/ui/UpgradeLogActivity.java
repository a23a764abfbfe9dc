/*
 * Shows the app's release notes in a list. onCreate builds one HTML-tagged string per version and
 * collects them in ascending version order. It then hands the list to a LogAdapter that backs the
 * ListView. Each entry has the same shape: a version heading, a bold grey feature-changes section,
 * an empty paragraph as a spacer, then a bold grey bug-fix section, with items separated by
 * line-break tags.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.LogAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpgradeLogActivity extends BaseFragmentActivity {

	private ListView logList;
	private LogAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before findViewById, otherwise the lookup of lv_log finds no
		// view.
		setContentView(R.layout.upgrade_log);

		logList = (ListView) findViewById(R.id.lv_log);

		// Holds one complete markup string per version; its order is the order the adapter
		// receives.
		List<String> logs = new ArrayList<String>();

		// StringBuffer is used only as a builder here; it is turned into a plain String with
		// toString before it is stored.
		StringBuffer log1 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.0</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、添加多账号管理").append("<br/>2、新增导入客户功能")
				.append("<br/>3、添加发现页面，取消首页").append("<br/>4、重做笔记与客户详情页面")
				.append("<br/>5、部分UI以及操作调整").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>")
				.append("<br/>1、修复笔记列表选择待办异常退出")
				.append("<br/>2、修复编辑笔记时所有笔记类型发生改变")
				.append("<br/>3、其他BUG修改");
		// Entries are appended oldest first, so 2.3.0 sits at index 0 and each later version
		// follows it.
		logs.add(log1.toString());

		StringBuffer log2 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.1</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、管理员允许新增标签").append("<br/>2、客户跟进同时显示记录评论")
				.append("<br/>3、部分UI以及操作调整").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>")
				.append("<br/>1、修复新建跟进出现异常退出")
				.append("<br/>2、修改录音过程中，再次点击异常")
				.append("<br/>3、修改目录查看无法获取最新目录数据")
				.append("<br/>4、修改审批最后一步时提示选择下一步审核人错误")
				.append("<br/>4、其他BUG修改");
		logs.add(log2.toString());

		StringBuffer log3 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.2</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、修改客户笔记列表，刷新每次只读取最新10条数据，同时删除本地缓存列表数据")
				.append("<br/>2、客户笔记详细页面，需要加载服务器数据显示").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>").append("<br/>1、修复笔记参与者重复添加")
				.append("<br/>2、修复选择下属成员无法查看正确的结果")
				.append("<br/>3、修复审批时，存在多条评论，且出现已通过数据存在审批中的情况")
				.append("<br/>4、其他BUG修改");
		logs.add(log3.toString());

		// built but not added to the list
		StringBuffer log4 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.4</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、将列表页面头部的更多选择项直接放入列表的头部")
				.append("<br/>2、列表查询不再是所有用户可以看到的笔记而是用户自己个人的笔记")
				.append("<br/>3、将自定义类型直接在用户添加时就显示，在新建笔记也不再提示和修改笔记类型")
				.append("<br/>4、用户返回键退出程序，再次进入现实用户自定义的宣传页")
				.append("<br/>5、部分UI以及操作调整").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>")
				.append("<br/>1、修复搜索到客户功能").append("<br/>2、其他BUG修改");
		StringBuffer log5 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.5</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、客户详情增加“待办”页，统一查看客户相关待办事件")
				.append("<br/>2、客户和笔记，在筛选的时候，可以查看“我关注的”和“我参与的”")
				.append("<br/>3、支持Android5.0系统").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>")
				.append("<br/>1、修复编辑客户或笔记时，提示“无新增权限”的BUG")
				.append("<br/>2、修复导入联系人座机号码时，显示在“手机号码”字段的BUG")
				.append("<br/>3、其它BUG的修复");
		logs.add(log5.toString());
		StringBuffer log6 = new StringBuffer()
				.append("<h4 line-height='40px'>版本号：2.3.7</h4>")
				.append("<b><font color='grey'>功能变更</font></b>")
				.append("<br/>1、调整和优化了整个软件的界面和操作方式")
				.append("<br/>2、修改了所有的筛选方式")
				.append("<br/>3、添加考勤签到功能模块")
				.append("<br/>4、统一在“发现”里对标签，目录，组织架构进行管理，去掉长按操作方式")
				.append("<br/>5、优化笔记与客户列表的搜索功能")
				.append("<br/>6、审批，详情等其它操作逻辑的改变").append("<p></p>")
				.append("<b><font color='grey'>BUG修复</font></b>")
				.append("<br/>1、修复添加过多账号时，无法显示添加与退出按钮的bug")
				.append("<br/>2、修复清除本地缓存后，无法正确加载显示头像与附件的BUG")
				.append("<br/>3、其它一些明显BUG的修复");
		logs.add(log6.toString());

		// The adapter is created only after every entry has been added, so it starts with the full
		// list and nothing is added to it later.
		adapter = new LogAdapter(this, logs);
		logList.setAdapter(adapter);
	}
}
