/*
 * Logs in and puts a customer and one of its contacts straight into the test server's tables by
 * reflection. It then makes the telephony shadow ring with the contact's number and broadcasts the
 * phone state change. The test passes once a view added through the WindowManager shows the
 * customer's name and the contact's name.
 */
package com.alvivia.acloud.os.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvivia.acloud.os.AppTestSupport;
import com.alvivia.acloud.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Caller identification: an incoming call from a link man's number shows his customer over the screen. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest extends AppTestSupport {

	/**
	 * Pairs the arguments as key, value, keeping their order; an odd count throws on the last key.
	 */
	private static Map<String, Object> row(String... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		return r;
	}

	/** The text of the view of that id in the window the app put over the screen, or null. */
	private String shownText(int id) {
		WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Searches the views added to the window manager and reads the first one holding that id.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
			if (view.findViewById(id) != null)
				return ((TextView) view.findViewById(id)).getText().toString();
		return null;
	}

	@Test
	public void incomingCallFromALinkMansNumberShowsHisCustomer() {
		login();
		// a customer with one contact, kept on the server only
		Map<String, List<Map<String, Object>>> tables = ReflectionHelpers.getField(server, "tables");
		tables.get("aop_item").add(row("item_id", "cust9001", "item_org", "org00001", "item_name", "远航贸易", "type1_type", "B22",
				"item_type", "tb220001", "item_parent", "book0002", "item_own", "10001000", "item_del", "0"));
		// The contact table may not exist yet, so it is created on first use; itemman_item links
		// the contact to cust9001.
		tables.computeIfAbsent("aop_itemman", t -> new java.util.ArrayList<>()).add(row("itemman_id", "man9001", "itemman_org", "org00001", "itemman_item", "cust9001",
				"itemman_name", "王五", "itemman_mobi", "13900001111", "item_del", "0"));

		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow reports a ringing call from that number before the broadcast announces the
		// state change.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900001111");
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		assertTrue("no caller window", waitFor(() -> shownText(R.id.tv_phone_company) != null));
		assertEquals("远航贸易", shownText(R.id.tv_phone_company));
		assertEquals("王五", shownText(R.id.tv_phone_name));
	}
}
