/*
 * Saves one fixed rights table through AuthRightsStore and asks hasRight about it. storeFor
 * selects the user's database, inserts an account row for that user through the content resolver,
 * and then saves the table, so each test starts from the same stored rights. One test checks that
 * a "1" grants and a "0" refuses. The other checks that user 10001000 passes a check the table
 * refuses, and also one with a null item id.
 */
package com.alvivia.acloud.os.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rights the server sends (JsonUserRighs) are stored encrypted in itemAuth and checked by hasRight. */
@RunWith(RobolectricTestRunner.class)
public class AuthRightsStoreTest {

	/**
	 * A header row of column names, then one row per item: for book0001, itemown_edit is "1" and
	 * itemown_delete is "0".
	 */
	private static final String RIGHTS = "[[\"item_id\",\"itemown_open\",\"itemown_new\",\"itemown_edit\",\"itemown_move\","
			+ "\"itemown_share\",\"itemown_delete\",\"itemown_admin\",\"itemown_audit\"],"
			+ "[\"book0001\",\"1\",\"1\",\"1\",\"1\",\"1\",\"0\",\"0\",\"0\"]]";

	private AuthRightsStore storeFor(String userId) {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtils.setDbUser(context, userId); // as the login does: MyProvider opens this user's database
		ContentValues account = new ContentValues();
		account.put("userID", userId);
		account.put("sessionId", "s1");
		// The account row is inserted before the store is built and the rights are saved.
		context.getContentResolver().insert(TableContract.accountUri, account);
		AuthRightsStore store = new AuthRightsStore(context);
		store.saveRights(RIGHTS);
		return store;
	}

	@Test
	public void storedRightsGrantAndRefuse() {
		AuthRightsStore store = storeFor("10001001");
		assertTrue(store.hasRight("book0001", "itemown_edit"));
		assertFalse(store.hasRight("book0001", "itemown_delete"));
	}

	@Test
	public void userIdEndingInThreeZerosHasAllRights() {
		AuthRightsStore store = storeFor("10001000");
		// The table gives book0001 "0" for itemown_delete, yet this user is granted it.
		assertTrue(store.hasRight("book0001", "itemown_delete"));
		assertTrue(store.hasRight(null, "itemown_new"));
	}
}
