package com.alvivia.acloud.os;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTestSupportCheckTest extends AppTestSupport {
	@Test
	public void logsIn() {
		assertEquals("10001000", login());
		assertEquals("10001001", login(STAFF, STAFF_PWD));
	}
}
