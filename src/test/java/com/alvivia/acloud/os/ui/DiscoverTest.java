/*
 * Robolectric tests that drive the index tab of MainIndexActivity end to end and check both the
 * screen and the test server's stored rows. Each test starts with openIndexTab, which logs in,
 * builds the main activity, switches to the "index" tab and waits until the tab shows a user and
 * its function list. Screens started from the tab report through the main activity, so answer()
 * completes requests on main, and serverRows() reads the server's tables by reflection.
 */
package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.User;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The "index" tab of the main screen: the avatar and the manual sync, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class })
public class DiscoverTest extends AppTestSupport {

	// Set by openIndexTab, so answer() works only after that call.
	private MainIndexActivity main;

	private DiscoverActivity openIndexTab() {
		login();
		main = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("index");
		// The tab's activities live in a private LocalActivityManager field and are looked up by
		// the tab tag "index".
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		DiscoverActivity discover = (DiscoverActivity) tabs.getActivity("index");
		// The test goes on only once the username view has a tag and the adapter exists; otherwise
		// it fails with this message.
		assertTrue("no user or functions shown", waitFor(() -> discover.usernameView.getTag() != null && discover.adapter != null));
		return discover;
	}

	/** Answers the request the main screen (which the tab's screens start through) made last. */
	private Intent answer(Intent data) {
		// The request is taken off the queue, so a second call answers the next one.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertNotNull("nothing was asked for", request);
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
		return request.intent;
	}

	private List<Map<String, Object>> serverRows(String table) {
		// Tables are keyed by table name. The returned list is the one the server holds, so adding
		// to it changes the server's data; an unknown table gives null.
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		return tables.get(table);
	}

	@Test
	public void avatarPickedFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
		DiscoverActivity discover = openIndexTab();
		// A 40×40 PNG in a temp file acts as the picture chosen in the gallery.
		File picture = File.createTempFile("avatar", ".png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// the picture menu (showPopupWindow, anchored on the avatar): its third entry picks from the gallery
		discover.showPopupWindow(discover.userHead);
		((ListView) discover.popupWindow.getContentView().findViewById(R.id.listview_popu)).performItemClick(null, 2, 2);
		// Answering the pick with the file's URI is what makes the activity start the crop request
		// checked below.
		assertEquals(Intent.ACTION_PICK, answer(new Intent().setData(Uri.fromFile(picture))).getAction());
		// the crop screen writes its output where it was told to, then answers
		ShadowActivity.IntentForResult crop = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(11, crop.requestCode);
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// REPLACE_EXISTING because the output file may already exist.
		Files.copy(picture.toPath(), new File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		answer(new Intent());

		// The avatar counts as shown once the image view holds a bitmap and its tag is the
		// activity's filePath.
		assertTrue("the avatar was not shown", waitFor(() -> discover.userHead.getDrawable() instanceof BitmapDrawable
				&& discover.filePath.equals(discover.userHead.getTag())));
		// The server row for item 10001000 must now have a photo path under ~/data/.
		String photo = (String) serverRows("aop_item").stream().filter(r -> "10001000".equals(r.get("item_id"))).findFirst().get()
				.get("item_photo");
		assertTrue(photo, photo.startsWith("~/data/"));
		// The downloaded photo must match the local cropped file byte for byte.
		try (InputStream in = HttpUtil.openStream(HtmlTextUtils.toLowerUrlWithHttp(photo))) {
			assertArrayEquals(Files.readAllBytes(new File(discover.filePath).toPath()), in.readAllBytes());
		}
	}

	@Test
	public void switchingAccountsInTheManagerShowsTheNewAccount() {
		login(STAFF, STAFF_PWD);
		DiscoverActivity discover = openIndexTab();
		assertEquals("管理员", discover.usernameView.getText().toString());
		ListView list = Robolectric.buildActivity(ManagerActivity.class).setup().get().accountList;
		// Two accounts plus two footer rows give the count of 4.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4)); // 2 + 2 footers
		// Account order is not fixed, so the staff row is found by checking item 0.
		int staffRow = STAFF.equals(((User) list.getAdapter().getItem(0)).userId) ? 0 : 1;
		list.performItemClick(list.getAdapter().getView(staffRow, null, list), staffRow, staffRow);
		// The tab opened before the switch must itself update to the staff account's name.
		assertTrue("发现 still shows the former account", waitFor(() -> "张三".equals(discover.usernameView.getText().toString())));
	}

	@Test
	public void manualSyncBringsANoteAddedOnTheServer() {
		DiscoverActivity discover = openIndexTab();
		String now = DateUtils.getNowDateTime();
		Map<String, Object> note = new LinkedHashMap<>();
		// Key and value pairs; LinkedHashMap keeps the columns in this order.
		String[][] cells = { { "item_id", "note9001" }, { "item_org", "org00001" }, { "item_name", "服务器上的笔记" },
				{ "type1_type", "B12" }, { "item_type", "tb120001" }, { "item_parent", "book0001" }, { "item_path", "book0001.note9001" },
				{ "item_own", "10001000" }, { "item_firstuser", "10001000" }, { "item_del", "0" }, { "item_firstdate", now },
				{ "item_lastdate", now }, { "item_upgver", "1" } };
		for (String[] c : cells)
			note.put(c[0], c[1]);
		serverRows("aop_item").add(note);

		ListView functions = discover.listFunction;
		int row = -1;
		// Finds the sync row by its item id, which equals the sync icon's resource id; if several
		// rows match, the last one wins.
		for (int i = 0; i < functions.getAdapter().getCount(); i++)
			if (functions.getAdapter().getItemId(i) == R.drawable.sync_icon)
				row = i;
		View rowView = functions.getAdapter().getView(row, null, functions);
		functions.performItemClick(rowView, row, R.drawable.sync_icon);
		// The uploading flag turning false marks the end of the sync.
		assertTrue("the sync did not end", waitFor(() -> !discover.uploading));
		assertEquals(context.getString(R.string.sync_complate), ShadowToast.getTextOfLatestToast());
		// The note must have reached the local content provider, not only the screen.
		Cursor c = context.getContentResolver().query(TableContract.noteUri, new String[] { "item_name" }, "item_id = ?",
				new String[] { "note9001" }, null);
		try {
			assertTrue("the note is not in the local database", c.moveToFirst());
			assertEquals("服务器上的笔记", c.getString(0));
		} finally {
			// Closed in finally so a failed assertion does not leave the cursor open.
			c.close();
		}
	}

	@Test
	public void headerShowsTheSpaceUsedOfTheCompanysSpace() {
		DiscoverActivity discover = openIndexTab();
		// 1024 MB is 1,073,741,824 bytes, which reads as 1.07 GB when each unit step divides by
		// 1000; nothing used yet shows as 0 B.
		assertEquals("已用0 B / 共1.07 GB", discover.spaceView.getText().toString()); // data.json: 1024 MB
	}
}
