package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.ui.control.OpMultTreeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Organisation: a department and a member are added, and the member is listed under the department. */
@RunWith(RobolectricTestRunner.class)
public class OrgTest extends AppTestSupport {

	/** The row of the tree whose label reads name, or null. */
	private static View treeRow(View view, String name) {
		if (view instanceof TextView && view.getId() == R.id.tv_tree_content && name.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = treeRow(((ViewGroup) view).getChildAt(i), name);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the operation (tv_op_*) of the tree row labelled name. */
	private static void operate(OpMultTreeView tree, String name, int operation) {
		View label = treeRow(tree, name);
		assertNotNull(name + " is not in the tree", label);
		// up to the tree item: its row, then its own operation bar
		ViewGroup item = (ViewGroup) label.getParent();
		while (item.getChildCount() < 2 || item.getChildAt(1).findViewById(operation) == null)
			item = (ViewGroup) item.getParent();
		item.getChildAt(1).findViewById(operation).performClick();
	}

	@Test
	public void departmentAndMemberAddedThenListedUnderTheDepartment() {
		login();
		MemberDeptActivity depts = Robolectric.buildActivity(MemberDeptActivity.class).setup().get();
		OpMultTreeView tree = (OpMultTreeView) depts.findViewById(R.id.mult_tree_view);
		assertTrue("no department tree", waitFor(() -> treeRow(tree, "总部") != null));

		// the add button's menu: 1 is a new department (under the root)
		depts.findViewById(R.id.frame_add).performClick();
		((ListView) depts.popupWindow.getContentView().findViewById(R.id.listview_popu)).performItemClick(null, 1, 1);
		NewDeptActivity newDept = follow(NewDeptActivity.class);
		newDept.nameEdit.setText("销售部");
		newDept.findViewById(R.id.btn_commit).performClick();
		assertTrue("the department was not saved", waitFor(newDept::isFinishing));
		shadowOf(depts).receiveResult(shadowOf(depts).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue("the new department is not in the tree", waitFor(() -> treeRow(tree, "销售部") != null));

		// the row's member button opens a new member in that department
		operate(tree, "销售部", R.id.tv_op_member);
		MemberNewActivity newMember = follow(MemberNewActivity.class);
		TextView number = (TextView) newMember.findViewById(R.id.edit_member_number);
		assertTrue("no member number from the server", waitFor(() -> number.getText().length() > 0));
		((TextView) newMember.findViewById(R.id.edit_member_name)).setText("李四");
		((TextView) newMember.findViewById(R.id.edit_member_pwd)).setText("lisi123");
		newMember.findViewById(R.id.frame_save).performClick();
		assertTrue("the member was not saved", waitFor(newMember::isFinishing));

		// the row's look button lists the department's members
		operate(tree, "销售部", R.id.tv_op_look);
		MemberListActivity members = follow(MemberListActivity.class);
		ListView list = (ListView) members.findViewById(R.id.lv_custom);
		assertTrue("李四 is not listed under 销售部", waitFor(() -> {
			for (int i = 0; i < (list.getAdapter() == null ? 0 : list.getAdapter().getCount()); i++) {
				Object row = list.getAdapter().getItem(i);
				if (row instanceof Cursor && "李四".equals(((Cursor) row).getString(((Cursor) row).getColumnIndex("item_name"))))
					return true;
			}
			return false;
		}));
		// and the new member's account logs in
		String id = number.getText().toString();
		assertEquals(id, new UserBiz(context).login(id, "lisi123"));
	}
}
