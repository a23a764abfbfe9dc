package com.alvivia.acloud.os.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchH14Test extends AppTestSupport {
	void open(String what, Runnable click) {
		try {
			click.run();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) { System.out.println("SCR " + what + ": nothing started"); return; }
			Activity a = start(intent);
			waitFor(() -> false == true);
			System.out.println("SCR " + what + ": OK " + a.getClass().getSimpleName());
		} catch (Throwable t) {
			System.out.println("SCR " + what + ": FAIL " + t);
			t.printStackTrace(System.out);
		}
	}

	@Test
	public void smoke() {
		login();
		DiscoverActivity d = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
		waitFor(() -> d.adapter != null && d.usernameView.getTag() != null);
		ListView l = d.listFunction;
		for (int i = 1; i < l.getAdapter().getCount(); i++) {
			final int p = i;
			long id = l.getAdapter().getItemId(p);
			if (id == R.drawable.sync_icon) continue;
			open("discover row " + p, () -> l.performItemClick(l.getAdapter().getView(p, null, l), p, id));
		}
		open("user head", () -> d.userHead.performClick());
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		open("about", () -> s.findViewById(R.id.tv_about).performClick());
		open("upgrade log", () -> s.findViewById(R.id.tv_upg_log).performClick());
		open("suggest", () -> s.findViewById(R.id.tv_suggest).performClick());
		Intent ni = new Intent(context, MemberNewActivity.class).putExtra("_data", new String[] { "dept0001", "总部" }).putExtra("_type", 50);
		MemberNewActivity m = Robolectric.buildActivity(MemberNewActivity.class, ni).setup().get();
		waitFor(() -> false);
		open("member dept", () -> m.findViewById(R.id.tv_member_depart).performClick());
		open("member underling", () -> m.findViewById(R.id.tv_underling).performClick());
		open("org tree", () -> context.startActivity(new Intent(context, OrgTreeActivity.class).putExtra("_type", 1).putExtra("_sub_type", 5).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
		open("org tree 3", () -> context.startActivity(new Intent(context, OrgTreeActivity.class).putExtra("_sub_type", 3).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
		open("member list", () -> context.startActivity(new Intent(context, MemberListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
		open("select member", () -> context.startActivity(new Intent(context, SelectMemberActivity.class).putExtra("_itemId", "book0001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
	}
}
