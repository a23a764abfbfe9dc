package com.alvivia.acloud.os.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Distribution;
import com.alvivia.acloud.os.ui.adapter.TypeListHolder;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The customers tab's chart, customers, their link men, and phone contacts imported as customers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTestSupport.RealTabHost.class, AppTestSupport.RealTabSpec.class })
public class CustomerTest extends AppTestSupport {

	/** The main screen's customers tab. */
	private static CustomerMainActivity customersTab() {
		MainIndexActivity main = Robolectric.buildActivity(MainIndexActivity.class).setup().get();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("customs");
		LocalActivityManager tabs = ReflectionHelpers.getField(main, "activityManager");
		return (CustomerMainActivity) tabs.getActivity("customs");
	}

	/** Calls the tenant service in the logged-in session. */
	private class Tenant extends CustomerBiz {
		Tenant() {
			super(context);
		}

		String post(String method, JSONObject req) throws Exception {
			String r = postJson(getWebServiceAddress(), method, req.put("sessionID", getSessionId()));
			assertTrue(r, r != null && !HtmlTextUtils.isHashTagged(r));
			return r;
		}

		/** The rows of a table answered by the method for these ids, as column maps. */
		List<Map<String, String>> rows(String method, String table, String ids) throws Exception {
			JSONArray t = new JSONArray(post(method, new JSONObject().put("itemTable", table).put("itemIDs", HtmlTextUtils.encodeBase64(ids))));
			List<Map<String, String>> out = new ArrayList<>();
			for (int i = 1; i < t.length(); i++) {
				Map<String, String> row = new HashMap<>();
				for (int c = 0; c < t.getJSONArray(0).length(); c++)
					row.put(t.getJSONArray(0).getString(c), t.getJSONArray(i).optString(c));
				out.add(row);
			}
			return out;
		}
	}

	/** The server's row of that table with that id, or null. */
	private Map<String, String> onServer(String table, String id) throws Exception {
		List<Map<String, String>> rows = new Tenant().rows("JsonItemSelect", table, id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private boolean serverHas(String table, String id, String column, String value) {
		try {
			Map<String, String> row = onServer(table, id);
			return row != null && value.equals(row.get(column));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A customer of the first customer folder. */
	private static JSONObject customer(String id, String name) throws Exception {
		return new JSONObject().put("item_id", id).put("item_name", name).put("item_type", "tb220001").put("item_parent", "book0021").put("item_no", "0");
	}

	/** Puts customers straight into the server's store. */
	private void seedCustomers(JSONObject... customers) throws Exception {
		new Tenant().post("JsonItemInsert", new JSONObject().put("itemTable", "aop_item")
				.put("itemXml", HtmlTextUtils.encodeBase64(new JSONArray(Arrays.asList(customers)).toString())));
	}

	private static void confirm(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ------------------------------------------------------------ the chart

	/** The bar heights of the chart in the frame, sorted; null while it has none. */
	private static int[] bars(FrameLayout frame) {
		if (frame.getChildCount() == 0)
			return null;
		org.a.b.b series = ReflectionHelpers.<org.a.b.d> getField(frame.getChildAt(0), "dataset").getSeriesAt(0);
		int[] v = new int[series.getItemCount()];
		for (int i = 0; i < v.length; i++)
			v[i] = (int) series.getY(i);
		Arrays.sort(v);
		return v;
	}

	/** Per member, the seeded customers made in [from, to), sorted: {id, name, first date, first user}. */
	private static int[] counted(String[][] seeds, String from, String to) {
		Map<String, Integer> per = new TreeMap<>();
		for (String[] s : seeds)
			if (s[2].compareTo(from) >= 0 && s[2].compareTo(to) < 0)
				per.merge(s[3], 1, Integer::sum);
		return per.values().stream().mapToInt(Integer::intValue).sorted().toArray();
	}

	private static ListView listIn(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (listIn(((ViewGroup) view).getChildAt(i)) != null)
				return listIn(((ViewGroup) view).getChildAt(i));
		return null;
	}

	@Test
	public void theTabsChartShowsTheServersStatisticsForTheChosenDates() throws Exception {
		login();
		String yesterday = DateUtils.getYesterdayStart().substring(0, 11) + "12:00:00";
		String lastMonth = DateUtils.getLastMonthStart().substring(0, 8) + "10 12:00:00";
		String[][] seeds = { { "cust2001", "甲", yesterday, "10001000" }, { "cust2002", "乙", yesterday, "10001000" }, { "cust2003", "丙", yesterday, "10001001" },
				{ "cust2004", "丁", lastMonth, "10001001" }, { "cust2005", "戊", lastMonth, "10001001" }, { "cust2006", "己", lastMonth, "10001001" } };
		for (String[] c : seeds)
			seedCustomers(customer(c[0], c[1]).put("item_firstdate", c[2]).put("item_firstuser", c[3]));
		// two to follow up, one of them today
		seedCustomers(customer("cust2007", "庚").put("item_warn123", "1").put("item_warndate", DateUtils.formatNow("yyyy-MM-dd") + " 10:00:00"),
				customer("cust2008", "辛").put("item_warn123", "1").put("item_warndate", yesterday));

		CustomerMainActivity tab = customersTab();
		// the first date option asks for the new customers of [yesterday, today)
		assertTrue(waitFor(() -> bars(tab.newCustomFrame) != null));
		assertArrayEquals(counted(seeds, DateUtils.getYesterdayStart(), DateUtils.getTodayStart()), bars(tab.newCustomFrame));

		// the last one for those of last month
		tab.findViewById(R.id.spinner_date1).performClick();
		listIn(tab.dirPopup.getContentView()).performItemClick(null, 2, 2);
		assertEquals(tab.dateOptions[2], ((TextView) tab.findViewById(R.id.spinner_date1)).getText().toString());
		int[] month = counted(seeds, DateUtils.getLastMonthStart(), DateUtils.getMonthStartTimeNow());
		assertTrue(waitFor(() -> Arrays.equals(month, bars(tab.newCustomFrame))));

		// the folder distribution: all eight are in the one customer folder
		tab.findViewById(R.id.frame_dir_data).performClick();
		assertTrue(waitFor(() -> tab.dataAdapter != null && tab.dataAdapter.getCount() == 1));
		assertEquals(8, ((Distribution) tab.dataAdapter.getItem(0)).getItem_total());
		// and today's follow-ups in their own list
		tab.findViewById(R.id.frame_follow_data).performClick();
		DistributionCustomActivity today = follow(DistributionCustomActivity.class);
		assertTrue(waitFor(() -> today.adapter != null));
		assertEquals(1, today.adapter.getCount());
		assertEquals("庚", ((ContentValues) today.adapter.getItem(0)).getAsString("item_name"));
	}

	// ------------------------------------------------------------ customers

	/** Fills the new-customer form (name, contact, mobile, address) and saves it. */
	static CreateCustomActivity fillNewCustomer(CreateCustomActivity create, String name, String man, String mobile) {
		// the form opens in the first customer folder
		assertTrue(waitFor(() -> create.customInfoFragment.getView() != null && create.customInfoFragment.getDirectory() != null));
		View form = create.customInfoFragment.getView();
		((TextView) form.findViewById(R.id.edit_company_alias)).setText(name);
		((TextView) form.findViewById(R.id.edit_name)).setText(man);
		((TextView) form.findViewById(R.id.edit_phone)).setText(mobile);
		((TextView) form.findViewById(R.id.edit_addr)).setText("上海市浦东新区");
		create.findViewById(R.id.frame_save).performClick();
		return create;
	}

	/** The position of the customer row with this name in the list, or -1. */
	private static int rowOf(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof Cursor && name.equals(((Cursor) adapter.getItem(i)).getString(((Cursor) adapter.getItem(i)).getColumnIndex("custom_name"))))
				return i;
		return -1;
	}

	@Test
	public void aCustomerIsCreatedFoundEditedAndDeleted() throws Exception {
		login();
		CustomerMainActivity tab = customersTab();
		assertTrue(waitFor(() -> tab.customerAdapter != null && tab.customerAdapter.getCount() > 0));
		for (int i = 0; i < tab.customerAdapter.getCount(); i++) {
			View cell = tab.customerAdapter.getView(i, null, tab.typeGrid);
			if ("tb220001".equals(((TypeListHolder) cell.getTag()).typeId))
				tab.typeGrid.performItemClick(cell, i, i);
		}
		follow(CustomListActivity.class).findViewById(R.id.frame_add).performClick();
		CreateCustomActivity create = fillNewCustomer(follow(CreateCustomActivity.class), "东方机械", "李雷", "13800000001");
		assertTrue(waitFor(create::isFinishing));
		String id = create.customerId, man = create.linkMan.itemId;
		// saved and uploaded, in its folder, with its contact
		assertTrue(waitFor(() -> serverHas("aop_item", id, "item_name", "东方机械")));
		assertEquals("book0021", onServer("aop_item", id).get("item_parent"));
		assertTrue(waitFor(() -> serverHas("aop_itemman", man, "itemman_item", id)));
		assertEquals("13800000001", onServer("aop_itemman", man).get("itemman_mobi"));

		// found in the customer list, and opened from it
		CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.lv_custom);
		assertTrue(waitFor(() -> rowOf(rows, "东方机械") >= 0));
		int at = rowOf(rows, "东方机械");
		rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
		CustomDetailActivity detail = follow(CustomDetailActivity.class);
		assertTrue(waitFor(() -> "东方机械".equals(detail.nameEdit.getText().toString()) && detail.customer != null));

		// the customer's group chat
		detail.findViewById(R.id.tv_follow_group).performClick();
		Intent[] chat = new Intent[1];
		assertTrue(waitFor(() -> (chat[0] = shadowOf(detail).getNextStartedActivity()) != null));
		assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
		assertEquals(id, chat[0].getStringArrayExtra("_data")[0]);
		Map<String, List<Map<String, Object>>> store = ReflectionHelpers.getField(server, "tables");
		assertTrue(store.get("msg_group").stream().anyMatch(g -> id.equals(g.get("group_id"))));

		// renamed (the name's own edit screen answers), saved on leaving; renamed again, saved on leaving the attributes
		// tab with no version conflict; each save keeps the date it was made on
		String made = onServer("aop_item", id).get("item_firstdate");
		detail.onActivityResult(74, Activity.RESULT_OK, new Intent().putExtra("_data", "东方重工"));
		detail.back(null);
		assertTrue(waitFor(() -> serverHas("aop_item", id, "item_name", "东方重工")));
		CustomDetailActivity open = attributesOf(id);
		open.onActivityResult(74, Activity.RESULT_OK, new Intent().putExtra("_data", "东方集团"));
		open.findViewById(R.id.rbtn_follow).performClick();
		assertTrue(waitFor(() -> serverHas("aop_item", id, "item_name", "东方集团")));
		assertEquals(made, onServer("aop_item", id).get("item_firstdate"));

		// deleted once confirmed
		open.findViewById(R.id.frame_del).performClick();
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertTrue(open.isFinishing());
		assertTrue(waitFor(() -> serverHas("aop_item", id, "item_del", "1")));
	}

	@Test
	public void aSecondCustomerWithTheSameNameIsRefused() throws Exception {
		login();
		seedCustomers(customer("cust1001", "华东贸易"));
		CreateCustomActivity create = fillNewCustomer(Robolectric.buildActivity(CreateCustomActivity.class,
				new Intent().putExtra("_show", 3)).setup().get(), "华东贸易", "王五", "13700000007");
		// JsonNameCheck finds the name taken: the screen asks first, and declining saves nothing
		String ask = context.getString(R.string.custom_repeat_issave);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ask.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		confirm(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(create.isFinishing());
		assertNull(new CustomerBiz(context).getCustomerById(create.customerId));
		assertNull(onServer("aop_item", create.customerId));
	}

	@Test
	public void aCustomerNamedAfterItsContactTakesOnlyAValidMobile() throws Exception {
		login();
		// no company name: the customer is named after its contact, whose mobile must be valid
		CreateCustomActivity create = fillNewCustomer(Robolectric.buildActivity(CreateCustomActivity.class,
				new Intent().putExtra("_show", 3)).setup().get(), "", "李雷", "12345");
		assertTrue(waitFor(() -> context.getString(R.string.phone_inValid).equals(ShadowToast.getTextOfLatestToast())));
		((TextView) create.customInfoFragment.getView().findViewById(R.id.edit_phone)).setText("13812345678");
		create.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(() -> serverHas("aop_item", create.customerId, "item_name", "李雷13812345678")));
	}

	/** A seeded customer opened on its attributes tab, once the app has read its rights on it. */
	private CustomDetailActivity attributesOf(String id) {
		// stored on the phone first, as a customer opened from the synced list is: one the screen downloads races its first load
		new CustomerBiz(context).downloadCustomer(id);
		CustomDetailActivity detail = Robolectric.buildActivity(CustomDetailActivity.class, new Intent().putExtra("_itemId", id)).setup().get();
		assertTrue(waitFor(() -> detail.nameEdit.getTag() != null));
		detail.findViewById(R.id.rbtn_attribute).performClick();
		// loaded once its directory and owner show: a save needs the directory, and the owner's load undoes an earlier pick
		assertTrue(waitFor(() -> detail.detailFragment.getView() != null && detail.detailFragment.getDirectory() != null
				&& ((TextView) detail.detailFragment.getView().findViewById(R.id.tv_own_name)).length() > 0));
		return detail;
	}

	@Test
	public void theOwnerOfACustomerIsChangedInItsAttributes() throws Exception {
		login();
		seedCustomers(customer("cust1003", "北辰科技"));
		CustomDetailActivity detail = attributesOf("cust1003");
		// demoadmin holds the edit right: the owner row opens the member picker on the top departments
		detail.detailFragment.getView().findViewById(R.id.relative_own).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
		OrgTreeActivity picker = (OrgTreeActivity) start(pick);
		ListView tree = picker.findViewById(R.id.list_tree);
		assertTrue(waitFor(() -> tree.getHeaderViewsCount() > 0));
		View dept = tree.getAdapter().getView(0, null, tree);
		assertEquals("总部", ((TextView) dept.findViewById(R.id.tv_dept_name)).getText().toString());
		// its level lists its people: the owner is ticked off, 张三 ticked, and the pick is saved on leaving
		dept.findViewById(R.id.frame_right).performClick();
		assertTrue(waitFor(() -> "dept0001".equals(picker.currentId) && picker.adapter != null && picker.adapter.getCount() > 0));
		for (String name : new String[] { "管理员", "张三" })
			for (int i = tree.getHeaderViewsCount(); i < tree.getCount(); i++) {
				View row = tree.getAdapter().getView(i, null, tree);
				if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
					tree.performItemClick(row, i, i);
					break;
				}
			}
		picker.findViewById(R.id.frame_save).performClick();
		shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		detail.findViewById(R.id.rbtn_follow).performClick();
		assertTrue(waitFor(() -> serverHas("aop_item", "cust1003", "item_own", "10001001")));
		// in the same visit, the attributes shown again (their owner row reloaded) and the address edited and saved
		detail.findViewById(R.id.rbtn_attribute).performClick();
		assertTrue(waitFor(() -> detail.detailFragment.getView() != null && detail.detailFragment.getChangedOwner() == null
				&& "张三".equals(((TextView) detail.detailFragment.getView().findViewById(R.id.tv_own_name)).getText().toString())));
		detail.detailFragment.getView().findViewById(R.id.edit_addr).performClick();
		detail.detailFragment.onActivityResult(73, Activity.RESULT_OK, new Intent().putExtra("_data", "上海市徐汇区"));
		detail.findViewById(R.id.rbtn_follow).performClick();
		assertTrue(waitFor(() -> serverHas("aop_item", "cust1003", "item_addr", "上海市徐汇区")));
		assertTrue(serverHas("aop_item", "cust1003", "item_own", "10001001"));
	}

	@Test
	public void aRenameKeepsTheOwnerOfACustomerOwnedByAnotherMember() throws Exception {
		login();
		seedCustomers(customer("cust1005", "东方建材").put("item_own", "10001001"));
		CustomDetailActivity detail = attributesOf("cust1005");
		// the name row opens its edit screen, which answers the new name
		detail.nameEdit.performClick();
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("_data", "东方建材集团"));
		detail.back(null);
		assertTrue(waitFor(() -> serverHas("aop_item", "cust1005", "item_name", "东方建材集团")));
		assertTrue(serverHas("aop_item", "cust1005", "item_own", "10001001"));
	}

	/** The value field of the attributes' row with this label, or null. */
	private static TextView fieldOf(CustomDetailActivity detail, String label) {
		ViewGroup rows = detail.detailFragment.getView().findViewById(R.id.listview_attriutes);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = rows.getChildAt(i).findViewById(R.id.edit_field);
			if (name != null && name.getText().toString().equals(label + ":"))
				return rows.getChildAt(i).findViewById(R.id.edit_field_value);
		}
		return null;
	}

	@Test
	public void aCustomersFieldsShowInItsAttributesAndEditsAreKept() throws Exception {
		login();
		seedCustomers(customer("cust1004", "南山电子").put("item_char2", "0755-1000").put("item_addr", "深圳"));
		CustomDetailActivity detail = attributesOf("cust1004");
		// the type's fields (stubs/server/data.json) show the customer's values
		assertTrue(waitFor(() -> fieldOf(detail, "电话") != null && "0755-1000".equals(fieldOf(detail, "电话").getText().toString())));
		// the phone field and the address row edited in their edit screens (which answer), saved on leaving the tab
		fieldOf(detail, "电话").performClick();
		detail.detailFragment.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("_data", "0755-2000"));
		detail.detailFragment.getView().findViewById(R.id.edit_addr).performClick();
		detail.detailFragment.onActivityResult(73, Activity.RESULT_OK, new Intent().putExtra("_data", "深圳南山"));
		detail.findViewById(R.id.rbtn_follow).performClick();
		// both on the server: the field values' own upload, which follows the customer's, leaves its address in place
		assertTrue(waitFor(() -> serverHas("aop_item", "cust1004", "item_char2", "0755-2000")
				&& serverHas("aop_item", "cust1004", "item_addr", "深圳南山")));
	}

	// ------------------------------------------------------------ link men

	@Test
	public void aLinkManIsAddedToACustomerAndEdited() throws Exception {
		login();
		seedCustomers(customer("cust1002", "西部物流"));
		CustomDetailActivity detail = Robolectric.buildActivity(CustomDetailActivity.class, new Intent().putExtra("_itemId", "cust1002")).setup().get();
		assertTrue(waitFor(() -> "西部物流".equals(detail.nameEdit.getText().toString())));
		detail.findViewById(R.id.rbtn_linkman).performClick();
		assertTrue(waitFor(() -> detail.findViewById(R.id.btn_add) != null));
		detail.findViewById(R.id.btn_add).performClick();
		ManActivity add = follow(ManActivity.class);
		assertTrue(waitFor(() -> add.findViewById(R.id.edit_man_mail) != null));
		((TextView) add.findViewById(R.id.edit_man_name)).setText("韩梅梅");
		((TextView) add.findViewById(R.id.edit_man_mobi)).setText("13900000002");
		((TextView) add.findViewById(R.id.edit_man_mail)).setText("han@example.com");
		com.alvivia.acloud.os.dao.SyncHelper.syncEnabled = false; // as an earlier failed sync step leaves it
		add.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(add::isFinishing));
		String man = add.linkMan.itemId;
		assertTrue(waitFor(() -> serverHas("aop_itemman", man, "itemman_item", "cust1002")));
		assertEquals("韩梅梅", onServer("aop_itemman", man).get("itemman_name"));
		assertEquals("han@example.com", onServer("aop_itemman", man).get("itemman_mail"));

		// listed among the customer's contacts
		ManListActivity men = Robolectric.buildActivity(ManListActivity.class, new Intent().putExtra("_itemId", "cust1002")).setup().get();
		assertTrue(waitFor(() -> men.listAdapter != null && men.listAdapter.getCount() == 1));

		// opened from the customer's contact tab, a field is changed in its edit screen
		CustomDetailActivity again = Robolectric.buildActivity(CustomDetailActivity.class, new Intent().putExtra("_itemId", "cust1002")).setup().get();
		again.findViewById(R.id.rbtn_linkman).performClick();
		assertTrue(waitFor(() -> again.findViewById(R.id.listview_man) != null));
		ListView contacts = again.findViewById(R.id.listview_man);
		assertTrue(waitFor(() -> contacts.getCount() - contacts.getHeaderViewsCount() - contacts.getFooterViewsCount() == 1));
		int row = contacts.getHeaderViewsCount();
		contacts.performItemClick(contacts.getAdapter().getView(row, null, contacts), row, row);
		ManActivity edit = follow(ManActivity.class);
		TextView mobile = edit.findViewById(R.id.edit_man_mobi);
		assertTrue(waitFor(() -> "13900000002".equals(mobile.getText().toString())));
		mobile.performClick();
		edit.fieldFragment.onActivityResult(301, Activity.RESULT_OK, new Intent().putExtra("_data", "13900000003"));
		edit.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(edit::isFinishing));
		assertTrue(waitFor(() -> serverHas("aop_itemman", man, "itemman_mobi", "13900000003")));
	}

	/** The customer's contact count in the local store. */
	private int manCount(String customerId) {
		try (Cursor c = context.getContentResolver().query(TableContract.customerUri, new String[] { "item_mancount" },
				"item_id = ?", new String[] { customerId }, null)) {
			return c.moveToFirst() ? c.getInt(0) : -1;
		}
	}

	@Test
	public void aContactsPhotoIsKeptAsItsAttachmentAndDeletingTheContactCountsItOff() throws Exception {
		login();
		seedCustomers(customer("cust1003", "北方建材").put("item_mancount", "1"));
		CustomDetailActivity detail = Robolectric.buildActivity(CustomDetailActivity.class, new Intent().putExtra("_itemId", "cust1003")).setup().get();
		assertTrue(waitFor(() -> "北方建材".equals(detail.nameEdit.getText().toString())));
		// offline, so no download from the server resets the local contact count
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ManActivity add = Robolectric.buildActivity(ManActivity.class, new Intent().putExtra("_data", "cust1003")).setup().get();
		assertTrue(waitFor(() -> add.findViewById(R.id.edit_man_mail) != null));
		((TextView) add.findViewById(R.id.edit_man_name)).setText("赵六");
		((TextView) add.findViewById(R.id.edit_man_mobi)).setText("13900000004");
		// a card photo taken with the camera
		add.findViewById(R.id.iv_takephoto).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
		add.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(add::isFinishing));
		String man = add.linkMan.itemId;
		assertEquals(1, new AttachmentTable(context).queryByItem(man).size());
		assertEquals(2, manCount("cust1003"));

		// deleted from its own screen once confirmed
		ManActivity open = Robolectric.buildActivity(ManActivity.class, new Intent().putExtra("_itemId", man)).setup().get();
		open.findViewById(R.id.btn_del).performClick();
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> manCount("cust1003") == 1));
	}

	// ------------------------------------------------------------ phone contacts

	/**
	 * The phone's contacts: a stand-in for Android's contacts provider over an in-memory table of contacts and
	 * one of their data rows, answering the URIs LinkManBiz reads (contacts, data, data/phones, emails, postals).
	 */
	public static class PhoneContacts extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE contacts(_id INTEGER, display_name TEXT, has_phone_number INTEGER, photo_id INTEGER, sort_key TEXT)");
			db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
			return true;
		}

		void add(int id, String name, String mobile, String company) {
			db.execSQL("INSERT INTO contacts VALUES(?,?,1,0,?)", new Object[] { id, name, name });
			db.execSQL("INSERT INTO data(contact_id, mimetype, data1, data2) VALUES(?,?,?,2)", new Object[] { id, "vnd.android.cursor.item/phone_v2", mobile });
			db.execSQL("INSERT INTO data(contact_id, mimetype, data1, data2) VALUES(?,?,?,1)", new Object[] { id, "vnd.android.cursor.item/organization", company });
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			String kind = uri.getPath().equals("/data/phones") ? "phone_v2" : uri.getPath().equals("/data/emails") ? "email_v2"
					: uri.getPath().equals("/data/postals") ? "postal-address_v2" : "";
			String from = uri.getPath().equals("/contacts") ? "contacts"
					: "(SELECT d.*, c.display_name, c.photo_id, c.sort_key FROM data d JOIN contacts c ON c._id = d.contact_id"
							+ (kind.isEmpty() ? ")" : " WHERE mimetype = 'vnd.android.cursor.item/" + kind + "')");
			return db.query(from, projection, selection, args, null, null, sort == null ? null : sort.replace("COLLATE LOCALIZED", ""));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void twoPhoneContactsAreImportedAsCustomers() throws Exception {
		login();
		PhoneContacts phone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		phone.add(1, "赵一", "13600000001", "北方重工");
		phone.add(2, "钱二", "13600000002", "南方电子");
		// as the me tab opens it ("import customers from the contacts"): both are picked
		ImportManActivity load = Robolectric.buildActivity(ImportManActivity.class, new Intent().putExtra("_type", 1)).setup().get();
		assertTrue(waitFor(() -> load.adapter != null && load.adapter.getCount() == 2));
		for (int i = 0; i < 2; i++)
			load.listView.performItemClick(load.adapter.getView(i, null, load.listView), i, i);
		load.findViewById(R.id.frame_save).performClick();
		// then the folder they go to
		Intent pickFolder = shadowOf(load).getNextStartedActivityForResult().intent;
		assertEquals(DirectoryDialogActivity.class.getName(), pickFolder.getComponent().getClassName());
		shadowOf(load).receiveResult(pickFolder, Activity.RESULT_OK, new Intent().putExtra("_data", new String[] { "book0021", "重点客户" }));
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitFor(load::isFinishing));

		// each is a customer of that folder, on the phone and on the server, with its contact
		for (String[] c : new String[][] { { "北方重工", "赵一", "13600000001" }, { "南方电子", "钱二", "13600000002" } }) {
			String id;
			try (Cursor row = context.getContentResolver().query(TableContract.customerUri, new String[] { "item_id", "item_parent" },
					"item_name = ?", new String[] { c[0] }, null)) {
				assertTrue(c[0], row.moveToFirst());
				id = row.getString(0);
				assertEquals("book0021", row.getString(1));
			}
			assertTrue(serverHas("aop_item", id, "item_name", c[0]));
			List<Map<String, String>> men = new Tenant().rows("JsonItemManGet", "aop_itemman", id);
			assertEquals(1, men.size());
			assertEquals(c[1], men.get(0).get("itemman_name"));
			assertEquals(c[2], men.get(0).get("itemman_mobi"));
		}
	}

	@Test
	public void aCustomerAddedFromTheCustomerTabIsSaved() {
		login();
		CustomActivity add = Robolectric.buildActivity(CustomActivity.class).setup().get();
		((EditText) add.findViewById(R.id.edit_custom_name)).setText("西山纸业");
		add.findViewById(R.id.frame_save).performClick();
		assertTrue(waitFor(add::isFinishing));
		assertTrue(waitFor(() -> server.storedRows("aop_item").stream().anyMatch(r -> "西山纸业".equals(r.get("item_name")))));
	}
}
