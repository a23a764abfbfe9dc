/*
 * Exercises posting to the working circle, the feed's rows, comments, deletion and who may see a
 * post, through the activities and against the stub server that ChatTestSupport seeds with a third
 * account. newPost opens the post screen from the works tab's camera button, and each test then
 * follows the screens' start requests by hand. feed() asks the server through CircleBiz what the
 * logged-in user may see, while feedStartsWith reads the works tab's local cursor. Uploads and
 * reloads are asynchronous, so the checks poll with waitFor.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CircleBiz;
import com.alvivia.acloud.os.dao.CircleResDbHelper;
import com.alvivia.acloud.os.dao.CommentDao;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.work.BbsBean;
import com.alvivia.acloud.os.models.work.CircleBean;
import com.alvivia.acloud.os.models.work.CommentBean;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Posts of the working circle (works tab), their pictures, comments and who may see them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ChatTestSupport.RealTabHost.class, ChatTestSupport.RealTabSpec.class })
public class CircleTest extends ChatTestSupport {

	/** The posts the server shows to the logged-in user, as the feed's refresh asks for them. */
	private BbsBean feed() {
		// The preference under this key is written empty before each query, so every call starts
		// from the same stored value.
		PrefsUtils.putStringPref(context, "1c25712c18f19318ef7e3a88054f0347", "");
		// The server's reply is an envelope whose result text holds the feed itself, which is
		// parsed a second time into a BbsBean.
		BaseMsg msg = JsonUtils.fromJson(new CircleBiz(context).queryCircles("", ""), BaseMsg.class);
		return JsonUtils.fromJson(msg.getResultText(), BbsBean.class);
	}

	private String picture(String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/** Writes a post on NewCircleMsgActivity, as the works tab's camera button opens it. */
	private NewCircleMsgActivity newPost(String text) {
		// A fresh works screen each time; only its camera button's start request is used, so the
		// post screen is built from the same intent the app sends.
		WorkingCircleActivity works = Robolectric.buildActivity(WorkingCircleActivity.class).setup().get();
		works.findViewById(R.id.frame_photo).performClick();
		Intent next = shadowOf(works).getNextStartedActivity();
		assertEquals(NewCircleMsgActivity.class.getName(), next.getComponent().getClassName());
		NewCircleMsgActivity post = Robolectric.buildActivity(NewCircleMsgActivity.class, next).setup().get();
		post.contentEdit.setText(text);
		return post;
	}

	/** The feed's first post, once the feed has one with this text. */
	private boolean feedStartsWith(WorkingCircleActivity works, String text) {
		if (works.adapter == null || works.adapter.getCursor() == null)
			return false;
		Cursor c = works.adapter.getCursor();
		// Requery pulls in rows written since the cursor was opened; without it a new post would
		// never show as first.
		c.requery();
		return c.moveToFirst() && text.equals(c.getString(c.getColumnIndex("gzq_body")));
	}

	@Test
	public void postWithTwoPicturesIsPublishedOnTopCommentedAndDeletedByItsAuthor() throws Exception {
		login();
		NewCircleMsgActivity post = newPost("本周周报");
		// the add cell of the picture grid, then "pick pictures" in its menu
		GridView grid = (GridView) post.findViewById(R.id.gv_imgs);
		// Position 0 of the empty grid is the add cell, and clicking it opens the dialog whose
		// second item picks pictures.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_my_dialog);
		menu.performItemClick(null, 1, 1);
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
		// The image picker is not run; its answer, the paths of two pictures written to the cache,
		// is handed back as its result.
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("_data", new String[] { picture("a.png"), picture("b.png") }));
		// Three entries for two pictures: the list holds one entry more than the pictures,
		// matching the add cell clicked earlier.
		assertEquals(3, post.selectedImages.size());
		post.findViewById(R.id.frame_send).performClick();
		assertTrue(waitFor(post::isFinishing));

		// the main screen's works tab
		MainIndexActivity main = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("works");
		// Tab contents are child activities of the main screen's LocalActivityManager, read by
		// reflection to reach the works tab.
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		WorkingCircleActivity works = (WorkingCircleActivity) tabs.getActivity("works");
		assertTrue(waitFor(() -> feedStartsWith(works, "本周周报")));
		String id = works.adapter.getCursor().getString(works.adapter.getCursor().getColumnIndex("gzq_id"));
		// The local picture table keeps one row per picture of the post.
		assertEquals(2, new CircleResDbHelper(context).queryByNote(id).size());
		// both pictures reach the server with the post
		assertTrue(waitFor(() -> feed().aog_gres != null && feed().aog_gres.length == 2));
		assertEquals(id, feed().aog_gzq[0].gzq_id);

		// comment: the row's more button, "comment" in its popup, then the comment bar
		View row = works.adapter.getView(0, null, works.listView);
		// img_nice is the row's more button; the comment entry lies in the popup window it opens.
		row.findViewById(R.id.img_nice).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment).performClick();
		assertEquals(View.VISIBLE, works.bottomLayout.getVisibility());
		assertTrue(works.commentEdit.isShown());
		works.commentEdit.setText("收到");
		works.findViewById(R.id.btn_send).performClick();
		// The comment bar hides once the send completes, which marks the comment as saved.
		assertTrue(waitFor(() -> works.bottomLayout.getVisibility() != View.VISIBLE));
		// the bar's field goes with it
		assertFalse(works.commentEdit.isShown());
		List comments = new CommentDao(context).queryByGzqId(id);
		assertEquals("收到", ((CommentBean) comments.get(0)).gzqcomment_body);
		assertEquals("收到", feed().aog_gzqcommnet[0].gzqcomment_body);

		// the author's delete button, confirmed
		works.adapter.getView(0, null, works.listView).findViewById(R.id.tv_del).performClick();
		// Deletion waits for the confirm dialog; only its positive button removes the post.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> feed().aog_gzq.length == 0));
		assertTrue(waitFor(() -> !feedStartsWith(works, "本周周报")));
	}

	/** Whether the view and each of its parents up to its row's root are visible. */
	private static boolean showsInRow(View view) {
		// Walks from the view up through every parent that is itself a View, and stops at a row
		// root whose parent is null or not a View.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getVisibility() != View.VISIBLE)
				return false;
		return true;
	}

	@Test
	public void aPostWithoutPicturesOrCommentsShowsNoneInARowReusedFromOneWithBoth() throws Exception {
		login();
		NewCircleMsgActivity pictures = newPost("有图有评论");
		pictures.selectedImages.add(0, picture("a.png"));
		pictures.selectedImages.add(0, picture("b.png"));
		pictures.findViewById(R.id.frame_send).performClick();
		assertTrue(waitFor(pictures::isFinishing));
		NewCircleMsgActivity plain = newPost("只有文字");
		plain.findViewById(R.id.frame_send).performClick();
		assertTrue(waitFor(plain::isFinishing));

		WorkingCircleActivity works = Robolectric.buildActivity(WorkingCircleActivity.class).setup().get();
		assertTrue(waitFor(() -> feedStartsWith(works, "只有文字")));
		// a comment on the post with pictures, the second row
		works.adapter.getView(1, null, works.listView).findViewById(R.id.img_nice).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment).performClick();
		works.commentEdit.setText("收到");
		works.findViewById(R.id.btn_send).performClick();
		assertTrue(waitFor(() -> works.bottomLayout.getVisibility() != View.VISIBLE));

		// bound once the comment has reached the feed's data
		assertTrue(waitFor(() -> showsInRow(works.adapter.getView(1, null, works.listView).findViewById(R.id.lv_comments))));
		View row = works.adapter.getView(1, null, works.listView);
		assertTrue(showsInRow(row.findViewById(R.id.gv_imgs)) && showsInRow(row.findViewById(R.id.lv_comments)));
		// the same row view shows the text-only post
		assertTrue(row == works.adapter.getView(0, row, works.listView));
		// Waited for, since a reused row may be rebound asynchronously; both containers must end
		// up hidden.
		assertTrue(waitFor(() -> !showsInRow(row.findViewById(R.id.frame_gv_imgs)) && !showsInRow(row.findViewById(R.id.layout_comment))));
		for (int id : new int[] { R.id.gv_imgs, R.id.img_signle, R.id.lv_comments, R.id.tv_nice })
			assertFalse(showsInRow(row.findViewById(id)));
	}

	@Test
	public void emptyPostIsNotSent() {
		login();
		NewCircleMsgActivity post = newPost("  ");
		post.findViewById(R.id.frame_send).performClick();
		// A post of spaces only still closes the screen, but nothing must reach the server or the
		// local store.
		assertTrue(waitFor(post::isFinishing));
		assertEquals(0, feed().aog_gzq.length);
		assertEquals(0, new CircleBiz(context).queryByFrom("").getCount());
	}

	@Test
	public void postLimitedToOnePersonIsNotInAnotherPersonsFeed() {
		login();
		NewCircleMsgActivity post = newPost("只给李四");
		// who may see it: the company by default; the department of lisi alone instead
		post.findViewById(R.id.relative_look).performClick();
		Intent look = shadowOf(post).getNextStartedActivityForResult().intent;
		AccessActivity access = Robolectric.buildActivity(AccessActivity.class, look).setup().get();
		// The audience starts with a single entry, the company.
		assertEquals(1, access.checkedNames.size());
		access.findViewById(R.id.tv_select_dept).performClick();
		Intent depts = shadowOf(access).getNextStartedActivityForResult().intent;
		assertEquals(MultiselectDeptActivity.class.getName(), depts.getComponent().getClassName());
		// The department picker is not run; its answer is built from a copy of the request's
		// extras plus the chosen department's id and name.
		Intent chosen = new Intent(depts).putExtra("dept0002", "销售部");
		shadowOf(access).receiveResult(depts, Activity.RESULT_OK, new Intent().putExtras(chosen.getExtras()));
		assertEquals(2, access.checkedNames.size());
		// Removing the company entry leaves the department as the only audience.
		access.checkedItems.get("org00001").findViewById(R.id.img_del).performClick();
		access.findViewById(R.id.frame_save).performClick();
		assertTrue(access.isFinishing());
		shadowOf(post).receiveResult(look, Activity.RESULT_OK, shadowOf(access).getResultIntent());
		assertEquals(1, post.lookExtras.size());
		post.findViewById(R.id.frame_send).performClick();
		assertTrue(waitFor(post::isFinishing));

		// The post is limited to lisi's department, so lisi sees exactly one post and the staff
		// member sees none.
		login(LISI, LISI_PWD);
		CircleBean[] seen = feed().aog_gzq;
		assertEquals(1, seen.length);
		assertEquals("只给李四", seen[0].gzq_body);
		login(STAFF, STAFF_PWD);
		assertEquals(0, feed().aog_gzq.length);
	}
}
