package com.alvivia.acloud.os.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer saved, read, edited and deleted through CustomerBiz and MyProvider. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBizTest {

	/** The rows of the customer list, as its query task asks for them. */
	private static int listed(CustomerBiz biz) {
		Condition condition = new Condition();
		condition.searchUserId = "10001001";
		Cursor cursor = biz.queryCustomers(condition, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void customerRoundTripThroughTheProvider() {
		Context context = RuntimeEnvironment.getApplication();
		PrefsUtils.setDbUser(context, "custuser"); // as the login does: MyProvider opens this user's database
		CustomerBiz biz = new CustomerBiz(context);

		Customer customer = new Customer();
		customer.cItemId = "cust0001";
		customer.cItemAppId = "book0002";
		customer.cItemName = "甲公司";
		customer.itemAddrs = "北京";
		biz.save(customer);

		Customer read = biz.getCustomerById("cust0001");
		assertEquals("甲公司", read.cItemName);
		assertEquals("book0002", read.cItemAppId);
		assertTrue(biz.hasActiveCustomer("cust0001")); // saved locally, waiting for upload
		assertEquals(1, listed(biz));

		biz.updateTags("cust0001", "重要");
		assertEquals("重要", biz.getCustomerById("cust0001").itemTagList);

		// deleting marks the row for the upload and takes it off the list
		biz.markDeleted("cust0001");
		assertEquals(0, listed(biz));
		assertNotNull(biz.getCustomerById("cust0001"));
	}
}
