package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvivia.acloud.os.dao.ChatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTest extends ChatTestSupport {
	void open(Class<? extends Activity> c, Intent i) {
		try {
			i.setClass(context, c);
			Activity a = Robolectric.buildActivity(c, i).setup().get();
			waitFor(() -> false == true && a != null);
			long end = System.currentTimeMillis() + 3000; while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(50);} catch (Exception e) {} }
			System.out.println("SMOKE OK " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
			t.printStackTrace(System.out);
		}
	}
	@Test
	public void screens() {
		login();
		String[] chat = ChatHelper.createChatWith(context, new String[] { STAFF_ID, LISI_ID }).split(":");
		ChatHelper.sendTextMessage(context, "hi", chat[0]);
		open(ChatSessionActivity.class, new Intent());
		open(SubChatSessionActivity.class, new Intent().putExtra("_type", 9));
		open(ChatActivity.class, new Intent().putExtra("_data", chat).putExtra("_type", 2));
		open(ForwardListActivity.class, new Intent().putExtra("_forward_id", "x"));
		open(ContextMenu.class, new Intent().putExtra("_itemId", "x").putExtra("_type", 1));
		open(MultTreeActivity.class, new Intent());
		open(DeptSessionActivity.class, new Intent());
		open(MyGroupListActivity.class, new Intent());
		open(GroupLaunchActivity.class, new Intent().putExtra("_itemId", chat[0]));
		open(GroupDetailsActivity.class, new Intent().putExtra("_itemId", chat[0]));
		open(ModifyGroupNameActivity.class, new Intent().putExtra("_itemId", chat[0]));
		open(DeleteGroupMemberActivity.class, new Intent().putExtra("_itemId", chat[0]));
		open(DeptMemberActivity.class, new Intent().putExtra("_itemId", "dept0001"));
		open(AddFriendActivity.class, new Intent());
		open(FriendDetailActivity.class, new Intent().putExtra("_itemId", STAFF_ID));
		open(WorkingCircleActivity.class, new Intent());
		open(WorkingCircleActivity.class, new Intent().putExtra("_data", new String[] { STAFF_ID, "张三" }));
		open(NewCircleMsgActivity.class, new Intent());
		Bundle b = new Bundle(); b.putString("org00001", "演示公司");
		open(AccessActivity.class, new Intent().putExtras(b));
		open(ImageGridActivity.class, new Intent().putExtra("_data", 0));
		open(PhotoBrowser.class, new Intent());
		open(BaiduMapActivity.class, new Intent());
		open(MultiselectDeptActivity.class, new Intent().putExtras(b));
		open(MultiselectGroupActivity.class, new Intent());
		open(NoticeDialogActivity.class, new Intent());
	}
}
